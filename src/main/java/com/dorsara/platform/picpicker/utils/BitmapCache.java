package com.dorsara.platform.picpicker.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片选择结果
 */
public class BitmapCache {

	/**
	 * The picked image's uri; a file:// one is turned into its media store content:// uri, which
	 * the callers read the file path from.
	 */
	public static Uri geturi(Context ctx, Intent data) {
		Uri uri = data.getData();
		if (uri == null || !"file".equalsIgnoreCase(uri.getScheme())) {
			return uri;
		}
		Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?",
				new String[] { uri.getPath() }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
			}
			cursor.close();
		}
		return uri;
	}
}
