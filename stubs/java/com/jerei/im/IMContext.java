// Stands for the vendor IM library's holder of the application context.
package com.jerei.im;

import android.content.Context;

public class IMContext {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
