package com.dorsara.system.activity.expert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Web page opener: starts a web page screen with the "url" and "title" extras, as the tabs do.
 */
public class OpenWebViewUtil {

	private static OpenWebViewUtil instance;

	public static synchronized OpenWebViewUtil getInstance() {
		if (instance == null) {
			instance = new OpenWebViewUtil();
		}
		return instance;
	}

	/**
	 * Opens mclass with url and title; its result goes to activity (request code 0).
	 */
	public void openNewWindow2(Activity activity, String url, Class<?> mclass, String title) {
		Intent intent = new Intent(activity, mclass);
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		intent.putExtras(data);
		activity.startActivityForResult(intent, 0);
	}
}
