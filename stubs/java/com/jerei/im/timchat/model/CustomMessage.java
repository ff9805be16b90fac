// Stands for the vendor IM library's application-defined message (not shown to the user).
package com.jerei.im.timchat.model;

import com.tencent.TIMMessage;

public class CustomMessage extends Message {

	public CustomMessage(TIMMessage message) {
		super(message);
	}

	@Override
	public String getSummary() {
		return "";
	}
}
