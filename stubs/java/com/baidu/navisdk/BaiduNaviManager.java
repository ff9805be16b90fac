// Stands for the Baidu navigation SDK's entry: plans a route between two points and hands it to the app's navigator screen.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * launchNavigator calls onJumpToNavigator on the main thread with the route in a Bundle, under the
 * SDK's keys: start_x, start_y, end_x, end_y (double: longitude, latitude), start_name, end_name,
 * coord_type (BNaviPoint.CoordinateType name), routeguide_view_mode (int, the launch mode),
 * strategy (int), locate_mode (1: real GPS, 2: simulated) and calroute_done (true). A point off the
 * globe, or at 0,0 (no fix), plans no route: nothing is called back.
 */
public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager instance = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int mode,
			boolean realGps, int strategy, final OnStartNavigationListener listener) {
		if (!valid(start) || !valid(end)) {
			return;
		}
		final Bundle route = new Bundle();
		route.putDouble("start_x", start.getLongitude());
		route.putDouble("start_y", start.getLatitude());
		route.putDouble("end_x", end.getLongitude());
		route.putDouble("end_y", end.getLatitude());
		route.putString("start_name", start.getName());
		route.putString("end_name", end.getName());
		route.putString("coord_type", start.getCoordinateType().name());
		route.putInt("routeguide_view_mode", mode);
		route.putInt("strategy", strategy);
		route.putInt("locate_mode", realGps ? 1 : 2);
		route.putBoolean("calroute_done", true);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onJumpToNavigator(route);
			}
		});
	}

	private static boolean valid(BNaviPoint p) {
		return Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
				&& (p.getLatitude() != 0 || p.getLongitude() != 0);
	}
}
