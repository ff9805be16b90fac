package com.dorsara.platform.activity.utils;

/**
 * <p>
 * Description: 字符串工具类
 * </p>
 */
public class StringUtil {

	/**
	 * null 转为空串, 其余取 toString
	 */
	public static String formatString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 去掉html标签, null 转为空串
	 */
	public static String filterHtml(Object obj) {
		return formatString(obj).replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
	}
}
