/*
 * Tests small format helpers: the current-date pattern, number and string parsing with their
 * fallbacks, and the readable size of a folder along with its deletion.
 */
package com.dorsara.platform.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatToolsTest {

	@Test
	public void dateFormat() {
		assertTrue(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss")
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void numberAndTextFormats() {
		assertEquals(12, JEREHCommNumTools.getFormatInt("12"));
		// null and non-numeric text both fall back to 0 rather than throwing.
		assertEquals(0, JEREHCommNumTools.getFormatInt(null));
		assertEquals(0, JEREHCommNumTools.getFormatInt("abc"));
		// Rounds to six decimals, so 36.6543215 becomes 36.654322.
		assertEquals(36.654322, JEREHCommNumTools.getBigDecimal(36.6543215, 6), 0);
		assertEquals(117.5, JEREHCommNumTools.getFormatDouble("117.5"), 0);
		assertEquals("", JEREHCommonStrTools.getFormatStr(null));
		// Null becomes "", and outer spaces are trimmed while the inner space stays.
		assertEquals("a b", JEREHCommonStrTools.getFormatStr(" a b "));
	}

	@Test
	public void cacheSize() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "data_size_" + System.nanoTime());
		dir.mkdirs();
		assertEquals("0B", FileUtil.getAutoFileOrFilesSize(dir.getPath()));
		FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"));
		out.write(new byte[1536]);
		out.close();
		// 1536 bytes is 1536 / 1024 = 1.5 KB, shown as 1.5KB. An empty folder reads 0B.
		assertEquals("1.5KB", FileUtil.getAutoFileOrFilesSize(dir.getPath()));
		// deleteFile removes the folder together with its file.
		FileUtil.deleteFile(dir);
		assertTrue(!dir.exists());
	}
}
