/*
 * Shows the quick-login layout without a title bar, and lets the right_layout1 control close the
 * screen by finishing the activity.
 */
package com.dorsara.system.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valdafen.driver_mobile.R;

/**
 *
 * @Description 快捷登录页面
 *
 */
public class KuaijiedengluViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_kuaijiedenglu_view);
		// Runs after setContentView, because findViewById needs the inflated layout.
		this.initData();
	}
	
	//初始化数据
	private void initData(){
		findViewById(R.id.right_layout1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.loginText).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}
	
}
