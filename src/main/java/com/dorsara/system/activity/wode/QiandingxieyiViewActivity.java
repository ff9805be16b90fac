/*
 * Shows the agreement-signing screen without a title bar. Its only action, the pay-deposit button,
 * opens RechargeMarginActivity through ActivityAnimationUtils.commonTransition with argument 7.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

/**
 * 签订协议
 * 
 */
public class QiandingxieyiViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_qiandingxieyi_view);
		initData();
	}

	// 支付保证金入口
	private void initData() {
		findViewById(R.id.zhifubaozhengjin).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityAnimationUtils.commonTransition(
								QiandingxieyiViewActivity.this,
								RechargeMarginActivity.class, 7);
					}
				});
	}
}
