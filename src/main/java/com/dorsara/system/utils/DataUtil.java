/*
 * Formats numeric text to a fixed number of decimals with half-up rounding, and formats doubles as
 * money with two decimals.
 */
package com.dorsara.system.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字文本格式化; null、空白或非数字的文本按 0 计
 */
public class DataUtil {

	/**
	 * 取整(四舍五入): "12.5" -> "13"
	 */
	public static String StringToInteger(String str) {
		return format(str, 0);
	}

	/**
	 * 保留两位小数: "3" -> "3.00"
	 */
	public static String StringToDouble(String str) {
		return format(str, 2);
	}

	/**
	 * 保留一位小数: "3" -> "3.0"
	 */
	public static String StringToDouble1(String str) {
		return format(str, 1);
	}

	/**
	 * 金额, 保留两位小数
	 */
	public static String getDoubleMoney(double money) {
		// valueOf works from the double's shortest text, so 2.675 rounds to 2.68 rather than to
		// the 2.67 its binary value would give.
		return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String format(String str, int scale) {
		BigDecimal value;
		try {
			// Null, blank or non-numeric text fails here and becomes 0, so "abc" at scale 2 gives
			// "0.00".
			value = new BigDecimal(str.trim());
		} catch (Exception e) {
			value = BigDecimal.ZERO;
		}
		return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
