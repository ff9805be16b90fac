// Stands for the Tencent IM SDK's message.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

	private final List<TIMElem> elems = new ArrayList<TIMElem>();
	String sender;
	String receiver;

	public int addElement(TIMElem elem) {
		elems.add(elem);
		return 0;
	}

	public int getElementCount() {
		return elems.size();
	}

	public TIMElem getElement(int i) {
		return elems.get(i);
	}

	public String getSender() {
		return sender;
	}

	/** Sent by the user logged in now. */
	public boolean isSelf() {
		return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
	}

	public TIMConversation getConversation() {
		return new TIMConversation(TIMConversationType.C2C, isSelf() ? receiver : sender);
	}

	/** One-to-one messages always notify. */
	public TIMGroupReceiveMessageOpt getRecvFlag() {
		return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
	}
}
