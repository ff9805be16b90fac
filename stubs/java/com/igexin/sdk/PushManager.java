// Stands for the Getui push SDK: a client id made once per install, and push on or off, kept in the app's preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
	}

	/** Registers this install: from then on it has its client id. */
	public void initialize(Context context) {
		if (getClientid(context) == null) {
			prefs(context).edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** null until initialize has run once on this install. */
	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("push_on", true).commit();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("push_on", false).commit();
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("push_on", true);
	}
}
