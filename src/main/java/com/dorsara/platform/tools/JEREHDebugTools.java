package com.dorsara.platform.tools;

import android.util.Log;

/**
 * 调试输出
 */
public class JEREHDebugTools {

	/**
	 * Logs "method: msg" under the class's simple name at the given level (Log.ERROR ...).
	 */
	public static void Sysout(Class<?> c, String method, int level, Object msg) {
		Log.println(level, c.getSimpleName(), method + ": " + msg);
	}
}
