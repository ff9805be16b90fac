package com.dorsara.platform.tools;

import java.math.BigDecimal;

/**
 * Number tools: values that are null, empty or not numbers read as 0.
 */
public class JEREHCommNumTools {

	/**
	 * "12" and 12.7 give 12; null, "" and "abc" give 0.
	 */
	public static int getFormatInt(Object value) {
		return (int) getFormatDouble(value);
	}

	public static double getFormatDouble(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return Double.parseDouble(JEREHCommonStrTools.getFormatStr(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 四舍五入到 scale 位小数: getBigDecimal(36.6543215, 6) 得 36.654322
	 */
	public static double getBigDecimal(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
