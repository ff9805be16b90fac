/*
 * Logs each uncaught exception, then hands it to the default handler that was in place before init
 * installed the single shared instance.
 */
package com.dorsara.system.application;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理: 记录未捕获的异常, 再交给原来的处理器
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final ExceptionHandler INSTANCE = new ExceptionHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private ExceptionHandler() {
	}

	public static ExceptionHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// A repeated init would otherwise save this handler as its own predecessor, and
		// uncaughtException would then call itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ExceptionHandler", "uncaught in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
