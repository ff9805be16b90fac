/*
 * Plays the system key-click sound, and skips it when the audio service is unavailable.
 */
package com.dorsara.platform.activity.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * <p>
 * Description: 按钮音效工具类
 * </p>
 */
public class MediaPlayerUtils {

	/**
	 * 播放按键音
	 */
	public static void btnPlayer(Context ctx) {
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	}
}
