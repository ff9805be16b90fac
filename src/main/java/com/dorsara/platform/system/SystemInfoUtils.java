/*
 * Returns JEREHNetInfoUtils.checkNetInfoStatus for the context, creating a fresh helper on every
 * call.
 */
package com.dorsara.platform.system;

import android.content.Context;

import com.dorsara.platform.net.JEREHNetInfoUtils;

/**
 * 系统信息
 */
public class SystemInfoUtils {

	public static boolean checkNetWork(Context ctx) {
		return new JEREHNetInfoUtils().checkNetInfoStatus(ctx);
	}
}
