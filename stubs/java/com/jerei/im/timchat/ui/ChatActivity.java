// Stands for the vendor IM library's chat screen: the messages of one conversation and a box to send one.
package com.jerei.im.timchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jerei.im.presentation.event.MessageEvent;
import com.jerei.im.timchat.model.CustomMessage;
import com.jerei.im.timchat.model.Message;
import com.jerei.im.timchat.model.MessageFactory;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatActivity extends Activity implements Observer {

	private String identify;
	private String peerName;
	private TIMConversation conversation;
	private final List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private EditText input;

	public static void navToChat(Context context, String identify, TIMConversationType type) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("identify", identify);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat);
		identify = getIntent().getStringExtra("identify");
		peerName = identify;
		conversation = TIMManager.getInstance().getConversation(
				(TIMConversationType) getIntent().getSerializableExtra("type"), identify);
		((TextView) findViewById(R.id.im_title)).setText(peerName);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		((ListView) findViewById(R.id.im_messages)).setAdapter(adapter);
		input = (EditText) findViewById(R.id.im_input);
		findViewById(R.id.im_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identify),
				new TIMValueCallBack<List<TIMUserProfile>>() {
					public void onError(int code, String desc) {
					}

					public void onSuccess(List<TIMUserProfile> profiles) {
						if (!profiles.isEmpty() && profiles.get(0).getNickName().length() > 0) {
							peerName = profiles.get(0).getNickName();
							((TextView) findViewById(R.id.im_title)).setText(peerName);
							load();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageEvent.getInstance().addObserver(this);
		load();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessageEvent.getInstance().deleteObserver(this);
	}

	public void update(Observable observable, Object data) {
		if (data instanceof TIMMessage && identify.equals(((TIMMessage) data).getConversation().getPeer())) {
			load();
		}
	}

	/** The last 100 messages, oldest first; the conversation is then read. */
	private void load() {
		conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
			public void onError(int code, String desc) {
			}

			public void onSuccess(List<TIMMessage> msgs) {
				lines.clear();
				for (int i = msgs.size() - 1; i >= 0; i--) {
					Message msg = MessageFactory.getMessage(msgs.get(i));
					if (msg != null && !(msg instanceof CustomMessage)) {
						lines.add((msg.isSelf() ? "我" : peerName) + "：" + msg.getSummary());
					}
				}
				adapter.notifyDataSetChanged();
				conversation.setReadMessage();
			}
		});
	}

	private void send() {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		TIMMessage msg = new TIMMessage();
		msg.addElement(elem);
		conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
			public void onError(int code, String desc) {
				Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			}

			public void onSuccess(TIMMessage sent) {
				input.setText("");
				MessageEvent.getInstance().onNewMessage(sent);
			}
		});
	}
}
