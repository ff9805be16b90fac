/*
 * Formats the current time with a caller-given SimpleDateFormat pattern; Locale.CHINA fixes month
 * and day names whatever the device locale.
 */
package com.dorsara.platform.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class JEREHCommonDateTools {

	/**
	 * 当前时间, 如 getCurrentDate("yyyy-MM-dd HH:mm:ss") 得 "2024-01-31 08:05:09"
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}
}
