/*
 * Shows a fixed land summary without a title bar and opens MyLandViewActivity when its control is
 * tapped.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

public class MyLandActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which Android requires for window
		// features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_land);

		initView();
	}

	private void initView() {

		TextView tv = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_status_on);
		// Html.fromHtml renders the figure in a coloured font and the unit text smaller in grey;
		// the values are fixed text, not loaded data.
		tv.setText(Html
				.fromHtml("<font   color='#FDBD23'>400 </font><small><small><font  color='#333'>亩(12块地)</font></small></small>"));
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Uses the shared transition helper with the same code 7 as the machine
						// screens.
						ActivityAnimationUtils.commonTransition(
								MyLandActivity.this, MyLandViewActivity.class,
								7);
					}
				});
	}
}
