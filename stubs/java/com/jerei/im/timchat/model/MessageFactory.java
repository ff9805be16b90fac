// Stands for the vendor IM library's factory of chat messages from TIM messages.
package com.jerei.im.timchat.model;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

public class MessageFactory {

	/** null for a message with no parts. */
	public static Message getMessage(TIMMessage message) {
		if (message == null || message.getElementCount() == 0) {
			return null;
		}
		if (message.getElement(0) instanceof TIMCustomElem) {
			return new CustomMessage(message);
		}
		return new Message(message);
	}
}
