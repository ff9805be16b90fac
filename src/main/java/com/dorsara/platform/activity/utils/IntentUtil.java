/*
 * Opens the dialer with a number filled in; the user still places the call.
 */
package com.dorsara.platform.activity.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * <p>
 * Description: 系统意图工具类
 * </p>
 */
public class IntentUtil {

	/**
	 * 打开拨号界面并填入号码
	 */
	public static void callMobile(Activity activity, String mobile) {
		// A null number becomes an empty "tel:", so the dialer opens blank.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.formatString(mobile)));
		activity.startActivity(intent);
	}
}
