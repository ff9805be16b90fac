package com.dorsara.system.activity;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Web page's Java interface: the page calls javaFunction() on the object it was added under, and the
 * listener hears of it on the UI thread.
 */
public class JsInterface {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private wvClientClickListener listener;

	public interface wvClientClickListener {
		void wvHasClickEnvent();
	}

	public void setWvClientClickListener(wvClientClickListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void javaFunction() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.wvHasClickEnvent();
				}
			}
		});
	}
}
