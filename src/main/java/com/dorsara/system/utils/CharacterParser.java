package com.dorsara.system.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母, for sorting the area and city lists.
 * GB2312 orders its level-1 characters by pinyin, so a character's GB2312 code falls in the range
 * of its initial; OTHERS covers the place-name characters outside that rule (level 2 or read
 * otherwise in the name, e.g. 重庆).
 */
public class CharacterParser {

	private static final Charset GB2312 = Charset.forName("GB2312");

	/** first GB2312 code of each initial (I, U and V start no syllable) */
	private static final int[] CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
			48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
			52980, 53689, 54481, 55290 };

	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	private static final String OTHERS = "亳B儋D圳Z泸L漯L濮P莞G衢Q重C";

	/**
	 * 首字母串: "北京" -> "BJ", "a1" -> "A1"; characters without an initial are skipped
	 */
	public String getFirstLetters(String chs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			if (c < 128) {
				if (Character.isLetterOrDigit(c)) {
					sb.append(Character.toUpperCase(c));
				}
				continue;
			}
			int other = OTHERS.indexOf(c);
			if (other >= 0) {
				sb.append(OTHERS.charAt(other + 1));
				continue;
			}
			byte[] b = String.valueOf(c).getBytes(GB2312);
			if (b.length == 2) {
				int code = (b[0] & 0xff) * 256 + (b[1] & 0xff);
				for (int k = LETTERS.length() - 1; k >= 0 && code < CODES[LETTERS.length()]; k--) {
					if (code >= CODES[k]) {
						sb.append(LETTERS.charAt(k));
						break;
					}
				}
			}
		}
		return sb.toString();
	}
}
