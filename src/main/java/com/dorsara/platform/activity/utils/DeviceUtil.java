/*
 * Static helpers over Android system services: the app's version name, whether a network is
 * connected, and an intent that installs an apk file. The class keeps no state.
 */
package com.dorsara.platform.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

/**
 * <p>
 * Description: 设备信息工具类
 * </p>
 */
public class DeviceUtil {

	/**
	 * 当前应用版本名称, 读取失败时返回空串
	 */
	public static String getVersionName(Context ctx) {
		try {
			// Flag 0 asks for no extra package details; only versionName is read.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 安装下载好的apk的意图
	 */
	public static Intent installApk2(Context ctx, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets the returned intent be started from a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
