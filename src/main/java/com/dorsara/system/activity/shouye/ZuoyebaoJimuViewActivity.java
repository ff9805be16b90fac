/*
 * Shows a single screen whose view with the jimu id opens the list screen.
 */
package com.dorsara.system.activity.shouye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

public class ZuoyebaoJimuViewActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zuoyebao_jimu_view);
		
		
		
		initData();
	}

	/**
	 * 点击事件
	 */
	private void initData() {
		findViewById(R.id.jimu).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Uses transition code 7, the same code used for most forward moves
						// elsewhere in this package.
						ActivityAnimationUtils.commonTransition(ZuoyebaoJimuViewActivity.this, ZuoyebaoJimuliebiaoListActivity.class,
								7);
					}
				});
	}
}
