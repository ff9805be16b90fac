/*
 * Shows a fixed screen with two buttons that each open another activity through
 * ActivityAnimationUtils.commonTransition with code 7. The button qianding leads to
 * QiandingxieyiViewActivity, and zhongzhi leads to OrderViewActivity.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.system.activity.fragment.OrderViewActivity;
import com.valdafen.driver_mobile.R;

public class KaishihezuoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kaishihezuo_view);
		initData();
	}

	/**
	 * Only click handlers are set here; nothing is loaded and no shared state is touched.
	 */
	private void initData() {

		findViewById(R.id.qianding).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActivityAnimationUtils.commonTransition(
						KaishihezuoViewActivity.this,
						QiandingxieyiViewActivity.class,
						7);
			}
		});
		
		findViewById(R.id.zhongzhi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActivityAnimationUtils.commonTransition(
						KaishihezuoViewActivity.this,
						OrderViewActivity.class,
						7);
			}
		});
		
	}

	
}
