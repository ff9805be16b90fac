/*
 * Reads assets/system.properties lazily on the first get and keeps it for the life of the process.
 * setContext should run before that read; otherwise load falls back to the process Application
 * found by reflection. If the file is missing or unreadable, get throws IllegalStateException.
 * props then stays null, so the next get tries again.
 */
package com.dorsara.platform.config;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 系统配置: 读取 assets/system.properties
 */
public class SystemConfig {

	private static final String FILE_NAME = "system.properties";

	private static Context context;

	private static Properties props;

	/**
	 * 记下应用的上下文, 供读取配置文件(先到者为准)
	 */
	public static void setContext(Context ctx) {
		if (context == null && ctx != null) {
			Context app = ctx.getApplicationContext();
			// Keeps the application context rather than an activity, so the static field does not
			// hold a screen in memory.
			context = app != null ? app : ctx;
		}
	}

	public static String get(String key) {
		return load().getProperty(key);
	}

	/**
	 * synchronized, so two threads reading at the same time load the file only once.
	 */
	private static synchronized Properties load() {
		if (props == null) {
			Properties p = new Properties();
			try {
				Context ctx = context != null ? context : currentApplication();
				InputStream in = ctx.getAssets().open(FILE_NAME);
				try {
					// Reading through a UTF-8 Reader keeps Chinese values intact; Properties.load
					// on a bare stream reads ISO-8859-1.
					p.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new IllegalStateException("can't read " + FILE_NAME, e);
			}
			// Assigned only after a complete load, so a failed read never leaves a half-filled
			// table behind.
			props = p;
		}
		return props;
	}

	/**
	 * 尚无人设置上下文时, 取当前进程的 Application
	 */
	private static Context currentApplication() throws Exception {
		return (Context) Class.forName("android.app.ActivityThread")
				.getMethod("currentApplication").invoke(null);
	}
}
