/*
 * Keeps files on external storage: createDir makes a folder under the storage root, and
 * getImageURI returns a local file's Uri, downloading the file first when it is missing.
 */
package com.dorsara.system.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 本地图片缓存(SD 卡)
 */
public class ContactService {

	/**
	 * 在 SD 卡根目录下建目录, 如 "banner_cache"
	 */
	public static File createDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 返回本地文件 path 的 Uri; 文件尚不存在时先从 url 下载
	 */
	public static Uri getImageURI(String path, String url) throws Exception {
		File file = new File(path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			// The download goes to a .tmp file that is renamed only after the full copy, so an
			// interrupted download never leaves a partial file at path for later calls to treat as
			// cached.
			File temp = new File(path + ".tmp");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(temp);
			} catch (Exception e) {
				in.close();
				conn.disconnect();
				throw e;
			}
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			if (!temp.renameTo(file)) {
				throw new java.io.IOException("can't write " + path);
			}
		}
		return Uri.fromFile(file);
	}
}
