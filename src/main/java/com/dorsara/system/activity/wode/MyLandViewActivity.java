/*
 * Shows a fixed land summary under a title bar and closes on the return button; it loads nothing
 * and reads no extras.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.UIControlUtils;
import com.valdafen.driver_mobile.R;

/**
 * Land details, opened from MyLandActivity; like it, it shows fixed sample land.
 */
public class MyLandViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_land_view);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "土地详情");
		((TextView) findViewById(R.id.my_land_info)).setText("面积: 400亩\n地块: 12块");
		findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only closes this screen, returning to whichever activity opened it.
				finish();
			}
		});
	}
}
