// Stands for the QQ SDK's entry, and QQ on this phone taking a share and answering it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * shareToQQ hands the share to QQ; QQ's answer comes back as the activity's result (request 10103),
 * and onActivityResultData, called from the activity's onActivityResult, gives it to the listener.
 * A share needs a title and a targetUrl; otherwise QQ answers error -6.
 */
public class Tencent {

	public static final int REQUEST_QQ_SHARE = 10103;

	private static IUiListener shareListener;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(final Activity activity, Bundle params, IUiListener listener) {
		shareListener = listener;
		String response = params.getString("title") == null || params.getString("targetUrl") == null
				? "{\"ret\":-6,\"msg\":\"传入参数有误!\"}" : "{\"ret\":0}";
		final Intent data = new Intent();
		data.putExtra("key_action", "action_share");
		data.putExtra("key_response", response);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, REQUEST_QQ_SHARE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** @return whether the result was QQ's */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE) {
			return false;
		}
		IUiListener to = listener != null ? listener : shareListener;
		shareListener = null;
		if (to == null) {
			return true;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			to.onCancel();
			return true;
		}
		try {
			JSONObject response = new JSONObject(data.getStringExtra("key_response"));
			if (response.getInt("ret") == 0) {
				to.onComplete(response);
			} else {
				to.onError(new UiError(response.getInt("ret"), response.optString("msg"), null));
			}
		} catch (JSONException e) {
			to.onError(new UiError(-4, "返回数据错误", e.toString()));
		}
		return true;
	}
}
