package com.dorsara.system.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Background task: start() runs on a new thread, then setData() runs on the UI thread.
 */
public class TaskThread {

	private OnThreadLintener lintener;

	public TaskThread() {
	}

	public TaskThread(OnThreadLintener lintener) {
		this.lintener = lintener;
	}

	public void newThreadToData() {
		newThreadToData(lintener);
	}

	/**
	 * If start() throws, the error is logged and setData() is not called.
	 */
	public void newThreadToData(final OnThreadLintener lintener) {
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					lintener.start();
				} catch (Exception e) {
					Log.e("TaskThread", "start", e);
					return;
				}
				ui.post(new Runnable() {
					@Override
					public void run() {
						lintener.setData();
					}
				});
			}
		}.start();
	}

	/**
	 * 只提交, 无界面回调
	 */
	public void newThreadToOnlySub(final OnThreadOnlySubLintener lintener) {
		new Thread() {
			@Override
			public void run() {
				try {
					lintener.start();
				} catch (Exception e) {
					Log.e("TaskThread", "start", e);
				}
			}
		}.start();
	}

	public interface OnThreadLintener {
		/** 后台线程 */
		void start();

		/** UI 线程 */
		void setData();
	}

	public interface OnThreadOnlySubLintener {
		void start();
	}
}
