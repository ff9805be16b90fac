package com.dorsara.system.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CharacterParserTest {

	private final CharacterParser cp = new CharacterParser();

	@Test
	public void firstLetters() {
		assertEquals("BJ", cp.getFirstLetters("北京"));
		assertEquals("SDS", cp.getFirstLetters("山东省"));
		// level-2 characters and 重庆's reading
		assertEquals("BZ", cp.getFirstLetters("亳州"));
		assertEquals("CQ", cp.getFirstLetters("重庆"));
		assertEquals("A1", cp.getFirstLetters("a1 "));
	}

	@Test
	public void sortsAnAreaList() {
		List<String> areas = new ArrayList<String>(Arrays.asList("郑州", "安阳", "洛阳", "开封", "濮阳"));
		Collections.sort(areas, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return cp.getFirstLetters(a).compareTo(cp.getFirstLetters(b));
			}
		});
		assertEquals(Arrays.asList("安阳", "开封", "洛阳", "濮阳", "郑州"), areas);
	}
}
