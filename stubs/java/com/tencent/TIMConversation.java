// Stands for the Tencent IM SDK's conversation of the logged-in user with one peer.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

	private final TIMConversationType type;
	private final String peer;

	TIMConversation(TIMConversationType type, String peer) {
		this.type = type;
		this.peer = peer;
	}

	public TIMConversationType getType() {
		return type;
	}

	public String getPeer() {
		return peer;
	}

	public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
		String self = TIMManager.getInstance().getLoginUser();
		if (self == null) {
			TIMManager.done(cb, 6014, "not logged in", msg);
		} else {
			// Delivery here hands the message to the receiver's in-memory conversation within this
			// process, where the Tencent IM SDK sends it over the network to Tencent's servers.
			int code = TIMCloud.deliver(self, peer, msg);
			TIMManager.done(cb, code, "no account " + peer, msg);
		}
	}

	public long getUnreadMessageNum() {
		String self = TIMManager.getInstance().getLoginUser();
		synchronized (TIMCloud.class) {
			return self == null ? 0 : TIMCloud.conv(self, peer).unread;
		}
	}

	public void setReadMessage() {
		String self = TIMManager.getInstance().getLoginUser();
		synchronized (TIMCloud.class) {
			if (self != null) {
				TIMCloud.conv(self, peer).unread = 0;
			}
		}
	}

	/** Up to count messages before lastMsg (or the latest ones), newest first. */
	public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
		String self = TIMManager.getInstance().getLoginUser();
		List<TIMMessage> result = new ArrayList<TIMMessage>();
		if (self != null) {
			synchronized (TIMCloud.class) {
				List<TIMMessage> msgs = TIMCloud.conv(self, peer).msgs;
				int end = lastMsg == null ? msgs.size() : msgs.indexOf(lastMsg);
				for (int i = end - 1; i >= 0 && result.size() < count; i--) {
					result.add(msgs.get(i));
				}
			}
		}
		TIMManager.done(cb, self == null ? 6014 : 0, "not logged in", result);
	}

	public TIMMessage getLastMsg() {
		String self = TIMManager.getInstance().getLoginUser();
		synchronized (TIMCloud.class) {
			List<TIMMessage> msgs = self == null ? new ArrayList<TIMMessage>() : TIMCloud.conv(self, peer).msgs;
			return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
		}
	}
}
