package com.dorsara.system.helper.activity;

import android.os.Bundle;
import android.view.Window;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.valdafen.driver_mobile.R;

/**
 * Navigation: shows the route the navigation SDK planned (the extras of onJumpToNavigator: start_name,
 * end_name, start_x/y, end_x/y as longitude/latitude) until the driver leaves it.
 */
public class BNavigatorActivity extends JEREHBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bnavigator);
		Bundle route = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "导航");
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.navi_start), 2,
				"起点：" + point(route, "start"));
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.navi_end), 2,
				"终点：" + point(route, "end"));
	}

	/**
	 * The point's name and its longitude,latitude
	 */
	private static String point(Bundle route, String which) {
		String name = route.getString(which + "_name");
		return (name == null ? "" : name + " ") + "(" + route.getDouble(which + "_x") + ","
				+ route.getDouble(which + "_y") + ")";
	}
}
