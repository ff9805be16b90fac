package com.dorsara.platform.activity.utils;

import android.app.Activity;
import android.content.Intent;

import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

/**
 * <p>
 * Description: the animations of moving between screens
 * </p>
 * The animation code picks the transition: 4 fades, 7 slides in from the right; any other code
 * keeps the system default.
 */
public class ActivityAnimationUtils {

	/**
	 * 打开新页面
	 */
	public static void commonTransition(Activity activity, Class<?> cls, int animCode) {
		activity.startActivity(new Intent(activity, cls));
		overrideTransition(activity, animCode);
	}

	/**
	 * 打开新页面并关闭当前页面
	 */
	public static void commonTransitionFinish(Activity activity, Class<?> cls, int animCode) {
		activity.startActivity(new Intent(activity, cls));
		activity.finish();
		overrideTransition(activity, animCode);
	}

	/**
	 * 打开新页面,当前页面记入应用的页面列表, 流程结束时由后续页面统一关闭
	 */
	public static void commonTransitionAdd(Activity activity, Class<?> cls, int animCode) {
		CustomApplication.getInstance().addActivity(activity);
		commonTransition(activity, cls, animCode);
	}

	private static void overrideTransition(Activity activity, int animCode) {
		switch (animCode) {
		case 4:
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case 7:
			activity.overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
			break;
		default:
			break;
		}
	}
}
