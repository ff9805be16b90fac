/*
 * Keeps a context, file name and mode, and opens that SharedPreferences file on each
 * getSharePreferences call instead of caching it.
 */
package com.dorsara.platform.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences: the SharedPreferences file of the given name.
 */
public class JEREHPropertiesTools {

	private Context ctx;
	private String name;
	private int mode;

	public JEREHPropertiesTools(Context ctx, String name, int mode) {
		this.ctx = ctx;
		this.name = name;
		this.mode = mode;
	}

	public SharedPreferences getSharePreferences() {
		return ctx.getSharedPreferences(name, mode);
	}
}
