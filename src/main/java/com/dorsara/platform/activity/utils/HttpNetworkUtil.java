/*
 * Reports true only when the active network is connected and is Wi-Fi.
 */
package com.dorsara.platform.activity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>
 * Description: 网络类型工具类
 * </p>
 */
public class HttpNetworkUtil {

	/**
	 * 当前是否为WiFi网络
	 */
	public static boolean isNetworkWifi(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A connected mobile network, a missing service or no network all give false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
