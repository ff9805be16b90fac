package com.dorsara.platform.ui;

/**
 * <p>
 * Description: 界面控件文字工具类
 * </p>
 */
public class UIUntils {

	/**
	 * 控件属性文字: null 仍为 null, 其余取去掉首尾空白的字符串
	 */
	public static String getFormatUIText(Object text) {
		return text == null ? null : text.toString().trim();
	}
}
