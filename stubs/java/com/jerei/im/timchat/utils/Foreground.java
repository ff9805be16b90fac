// Stands for the vendor IM library's watch on whether the app is in the foreground.
package com.jerei.im.timchat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class Foreground implements Application.ActivityLifecycleCallbacks {

	private static Foreground instance;
	private final Application app;
	private int resumed;

	public static void init(Application app) {
		if (instance != null) {
			instance.app.unregisterActivityLifecycleCallbacks(instance);
		}
		instance = new Foreground(app);
		app.registerActivityLifecycleCallbacks(instance);
	}

	public static Foreground get() {
		return instance;
	}

	private Foreground(Application app) {
		this.app = app;
	}

	public boolean isForeground() {
		return resumed > 0;
	}

	public void onActivityResumed(Activity activity) {
		resumed++;
	}

	public void onActivityPaused(Activity activity) {
		resumed--;
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityStarted(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public void onActivityDestroyed(Activity activity) {
	}
}
