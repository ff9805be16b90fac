/*
 * Pins the text DataUtil gives numbers shown in lists, and that null, empty or non-numeric input
 * reads as zero in each format.
 */
package com.dorsara.system.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataUtilTest {

	@Test
	public void formatsNumbersForTheLists() {
		// distance in metres: 0.5 km -> "500"; acreage rounds half up
		assertEquals(500, Integer.parseInt(DataUtil.StringToInteger(0.5 * 1000 + "")));
		assertEquals("13", DataUtil.StringToInteger("12.5"));
		// "0.00" is what FindWorksListAdapter shows as "面议"
		assertEquals("0.00", DataUtil.StringToDouble("0"));
		assertEquals("12.35", DataUtil.StringToDouble("12.345"));
		assertEquals("80.0", DataUtil.StringToDouble1("80"));
		// 1.005 held as a double lies just below 1.005, so this asserts that getDoubleMoney still
		// gives 1.01.
		assertEquals("1.01", DataUtil.getDoubleMoney(1.005));
	}

	@Test
	public void missingTextCountsAsZero() {
		assertEquals("0.00", DataUtil.StringToDouble(null));
		assertEquals("0", DataUtil.StringToInteger(""));
		assertEquals("0.0", DataUtil.StringToDouble1("abc"));
	}
}
