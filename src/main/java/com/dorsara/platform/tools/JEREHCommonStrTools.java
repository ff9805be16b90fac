package com.dorsara.platform.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 字符串工具
 */
public class JEREHCommonStrTools {

	/**
	 * The value as trimmed text; null gives "".
	 */
	public static String getFormatStr(Object value) {
		return value == null ? "" : String.valueOf(value).trim();
	}

	/**
	 * 本地图片; 文件不存在或不是图片时为 null
	 */
	public static Bitmap getLoacalBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The bitmap as JPEG of the given quality (0-100), ready for an upload.
	 */
	public static ByteArrayInputStream getFileInput(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return new ByteArrayInputStream(out.toByteArray());
	}
}
