package com.dorsara.system.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.jerei.im.IMContext;
import com.jerei.im.presentation.event.MessageEvent;
import com.jerei.im.timchat.ui.ChatActivity;
import com.jerei.im.timchat.utils.Foreground;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * IM helper: login, profile, unread count and chat over the TIM SDK and the vendor IM library.
 */
public class IMHelper {

	private static final String TAG = "IMHelper";

	/** The last screen that asked for the unread count; newMessageCount tells it again. */
	private static WeakReference<UnReadAmountCall> unReadCall;

	private static final TIMCallBack LOG_CALL = new TIMCallBack() {
		@Override
		public void onError(int code, String desc) {
			Log.e(TAG, code + ":" + desc);
		}

		@Override
		public void onSuccess() {
		}
	};

	private Context ctx;

	private IMHelper(Context ctx) {
		this.ctx = ctx;
	}

	public static IMHelper newIMHelper(Context ctx) {
		return new IMHelper(ctx);
	}

	/**
	 * Initializes IM once per application: SDK, message event, foreground watch and notifications.
	 */
	public static void initIM(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (IMContext.getContext() == app) {
			return;
		}
		IMContext.setContext(app);
		Foreground.init((Application) app);
		TIMManager.getInstance().init(app);
		MessageEvent.getInstance();
		PushUtil.getInstance();
	}

	/**
	 * Logs in to IM with the member's account and the server's signature, then sets the profile.
	 */
	public void manualLogin(String account, String imSig, final String imgUrl, final String nickName,
			final String areaName) {
		TIMManager.getInstance().login(account, imSig, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Log.e(TAG, "login " + code + ":" + desc);
			}

			@Override
			public void onSuccess() {
				TIMFriendshipManager.getInstance().setNickName(nickName, LOG_CALL);
				TIMFriendshipManager.getInstance().setLocation(areaName, LOG_CALL);
				setHeadImage(imgUrl);
			}
		});
	}

	public void logout() {
		TIMManager.getInstance().logout(LOG_CALL);
		PushUtil.getInstance().reset();
	}

	public void setHeadImage(String url) {
		TIMFriendshipManager.getInstance().setFaceUrl(url, LOG_CALL);
	}

	/**
	 * Unread message count: the sum over every conversation (0 when logged out).
	 */
	public void queryIMUnRead(UnReadAmountCall call) {
		unReadCall = new WeakReference<UnReadAmountCall>(call);
		long num = 0;
		for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
			num += conversation.getUnreadMessageNum();
		}
		call.amount((int) num);
	}

	/**
	 * A new message arrived: the screen that last asked gets the new count.
	 */
	public void newMessageCount() {
		UnReadAmountCall call = unReadCall == null ? null : unReadCall.get();
		if (call != null) {
			queryIMUnRead(call);
		}
	}

	/**
	 * Whether usern has an IM account; have gets the nickname.
	 */
	public void isHaveIm(String usern, final HaveImCall call) {
		TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(usern),
				new TIMValueCallBack<List<TIMUserProfile>>() {
					@Override
					public void onError(int code, String desc) {
						call.no_have();
					}

					@Override
					public void onSuccess(List<TIMUserProfile> profiles) {
						if (profiles.isEmpty()) {
							call.no_have();
						} else {
							call.have(profiles.get(0).getNickName());
						}
					}
				});
	}

	/**
	 * 打开与 usern 的单聊.
	 */
	public void startConversation(String usern, Activity activity) {
		if (usern == null || usern.length() == 0) {
			Toast.makeText(activity, "对方暂未开通聊天", Toast.LENGTH_SHORT).show();
			return;
		}
		ChatActivity.navToChat(activity, usern, TIMConversationType.C2C);
	}

	/**
	 * Scan: the app has no scanner of its own, so a scanner app on the phone is asked to scan.
	 */
	public void saoYiSao(Activity activity) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "未找到扫一扫应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Permission request 0 is the IM's: once granted, IM is set up.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			initIM(ctx);
		}
	}

	public interface UnReadAmountCall {
		void amount(int num);
	}

	public interface HaveImCall {
		void have(String name);

		void no_have();
	}
}
