package com.dorsara.platform.activity;

import android.content.Context;
import android.content.Intent;

import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.entity.PhoneLocalFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File download: fetches a file's downPath from the server into its filePath on a worker thread. Each
 * step of progress is written to the file's process (0-100; -1 when the download fails) and
 * broadcast with the set action and the extra "fileId", so that receivers can look the file up in
 * Constans.Cache.downFileMap under downloadFileIndex + "_" + fileId.
 */
public class DownloadFileService {

	private static DownloadFileService instance;

	private Context context;
	private String action;
	private int downloadFileIndex;
	private int downloadType;

	public static synchronized DownloadFileService newInstance() {
		if (instance == null) {
			instance = new DownloadFileService();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setDownloadFileIndex(int downloadFileIndex) {
		this.downloadFileIndex = downloadFileIndex;
	}

	/**
	 * 下载类型 (1 安装包)
	 */
	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public void download(final PhoneLocalFile file) {
		final Context ctx = context;
		final String act = action;
		new Thread() {
			@Override
			public void run() {
				int process = -1;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url(file.getDownPath())).openConnection();
					long total = conn.getContentLength();
					File out = new File(file.getFilePath());
					out.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream os;
					try {
						os = new FileOutputStream(out);
					} catch (Exception e) {
						in.close();
						conn.disconnect();
						throw e;
					}
					byte[] buffer = new byte[8192];
					long done = 0;
					int n;
					try {
						while ((n = in.read(buffer)) > 0) {
							os.write(buffer, 0, n);
							done += n;
							int p = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
							if (p != process) {
								process = p;
								report(ctx, act, file, p);
							}
						}
					} finally {
						os.close();
						in.close();
					}
					process = 100;
				} catch (Exception e) {
					process = -1;
				}
				report(ctx, act, file, process);
			}
		}.start();
	}

	private static void report(Context ctx, String action, PhoneLocalFile file, int process) {
		file.setProcess(process);
		int fileId = file.getFileId();
		ctx.sendBroadcast(new Intent(action).putExtra("fileId", fileId));
	}

	/**
	 * A path on the server ("/upload/apk/x.apk") is taken from sys.url.root.
	 */
	private static String url(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		String root = String.valueOf(SystemConfig.get("sys.url.root"));
		if (root.endsWith("/") && path.startsWith("/")) {
			return root + path.substring(1);
		}
		return root.endsWith("/") || path.startsWith("/") ? root + path : root + "/" + path;
	}
}
