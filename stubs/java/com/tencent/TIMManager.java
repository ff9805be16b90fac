// Stands for the Tencent IM SDK's entry: session of the logged-in user over the in-memory cloud (TIMCloud).
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callbacks and new messages reach the app on the main thread, as the SDK's do.
 */
public class TIMManager {

	private static final TIMManager instance = new TIMManager();

	private Context context;
	private volatile String loginUser;
	private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();
	private TIMOfflinePushSettings offlinePushSettings;

	public static TIMManager getInstance() {
		return instance;
	}

	/** A new process starts logged out. */
	public void init(Context ctx) {
		if (context != ctx.getApplicationContext()) {
			context = ctx.getApplicationContext();
			loginUser = null;
		}
	}

	public synchronized void addMessageListener(TIMMessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * The settings are only stored in this stub and nothing reads them, so no offline push is set
	 * up. The SDK instead applies them to push for the logged-in account.
	 */
	public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
		offlinePushSettings = settings;
	}

	/** Any non-empty userSig is taken; the account is made on first login. */
	public void login(String identifier, String userSig, TIMCallBack cb) {
		if (identifier == null || identifier.length() == 0) {
			done(cb, 6017, "identifier empty");
		} else if (userSig == null || userSig.length() == 0) {
			done(cb, 70001, "userSig invalid");
		} else {
			TIMCloud.register(identifier, null);
			loginUser = identifier;
			done(cb, 0, null);
		}
	}

	public void logout(TIMCallBack cb) {
		loginUser = null;
		done(cb, 0, null);
	}

	public String getLoginUser() {
		return loginUser;
	}

	public TIMConversation getConversation(TIMConversationType type, String peer) {
		return new TIMConversation(type, peer);
	}

	public List<TIMConversation> getConversationList() {
		List<TIMConversation> list = new ArrayList<TIMConversation>();
		String self = loginUser;
		if (self != null) {
			for (String peer : TIMCloud.peers(self)) {
				list.add(new TIMConversation(TIMConversationType.C2C, peer));
			}
		}
		return list;
	}

	void received(final String receiver, final TIMMessage msg) {
		post(new Runnable() {
			public void run() {
				if (receiver.equals(loginUser)) {
					List<TIMMessageListener> copy;
					synchronized (TIMManager.this) {
						copy = new ArrayList<TIMMessageListener>(listeners);
					}
					for (TIMMessageListener listener : copy) {
						listener.onNewMessages(Collections.singletonList(msg));
					}
				}
			}
		});
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static void done(final TIMCallBack cb, final int code, final String desc) {
		if (cb != null) {
			post(new Runnable() {
				public void run() {
					if (code == 0) {
						cb.onSuccess();
					} else {
						cb.onError(code, desc);
					}
				}
			});
		}
	}

	static <T> void done(final TIMValueCallBack<T> cb, final int code, final String desc, final T result) {
		if (cb != null) {
			post(new Runnable() {
				public void run() {
					if (code == 0) {
						cb.onSuccess(result);
					} else {
						cb.onError(code, desc);
					}
				}
			});
		}
	}
}
