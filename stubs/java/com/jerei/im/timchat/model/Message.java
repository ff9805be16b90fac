// Stands for the vendor IM library's message shown in chat: a TIM message with its sender and summary.
package com.jerei.im.timchat.model;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

public class Message {

	protected final TIMMessage message;

	public Message(TIMMessage message) {
		this.message = message;
	}

	public String getSender() {
		return message.getSender() == null ? "" : message.getSender();
	}

	public boolean isSelf() {
		return message.isSelf();
	}

	/** The text of the message. */
	public String getSummary() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < message.getElementCount(); i++) {
			if (message.getElement(i) instanceof TIMTextElem) {
				text.append(((TIMTextElem) message.getElement(i)).getText());
			}
		}
		return text.toString();
	}
}
