/*
 * Shows the search screen and gives two of its views click listeners with empty bodies, so a tap
 * on either is handled but changes nothing.
 */
package com.dorsara.system.activity.shouye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.valdafen.driver_mobile.R;

public class XuqiudansousuoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuqiudansousuo_view);
		initData();
	}

	/**
	 * 点击事件
	 */
	private void initData() {
		findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(
				new OnClickListener() {
					
					// The body is empty, so the tap is consumed without any effect.
					@Override
					public void onClick(View v) {
					}
				});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_state_waiting_update).setOnClickListener(
				new OnClickListener() {
					
					// Also empty, so this view reacts to a tap the same way as the one above.
					@Override
					public void onClick(View v) {
					}
				});
	}
}
