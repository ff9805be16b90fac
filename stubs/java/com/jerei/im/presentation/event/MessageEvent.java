// Stands for the vendor IM library's message event: passes each new TIM message on to its observers.
package com.jerei.im.presentation.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

public class MessageEvent extends Observable implements TIMMessageListener {

	private static MessageEvent instance;

	private MessageEvent() {
		TIMManager.getInstance().addMessageListener(this);
	}

	public static synchronized MessageEvent getInstance() {
		if (instance == null) {
			instance = new MessageEvent();
		}
		return instance;
	}

	@Override
	public boolean onNewMessages(List<TIMMessage> msgs) {
		for (TIMMessage msg : msgs) {
			onNewMessage(msg);
		}
		return false;
	}

	/** Also told of the messages this user sends, so that lists show them. */
	public void onNewMessage(TIMMessage msg) {
		setChanged();
		notifyObservers(msg);
	}
}
