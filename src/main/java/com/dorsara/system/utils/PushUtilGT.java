/*
 * Turns Getui push notifications on or off through the SDK's PushManager singleton, passing the
 * application context in both cases.
 */
package com.dorsara.system.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 个推: 新消息提醒开关
 */
public class PushUtilGT {

	public static void turnOnPush(Context context) {
		PushManager.getInstance().turnOnPush(context.getApplicationContext());
	}

	public static void turnOffPush(Context context) {
		PushManager.getInstance().turnOffPush(context.getApplicationContext());
	}
}
