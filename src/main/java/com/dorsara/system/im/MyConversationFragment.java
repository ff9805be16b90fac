package com.dorsara.system.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.contans.BusinessModelContans;
import com.jerei.im.presentation.event.MessageEvent;
import com.jerei.im.timchat.model.Message;
import com.jerei.im.timchat.model.MessageFactory;
import com.tencent.TIMConversation;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.SystemMessageListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Messages tab: the IM conversations, the latest first, with their unread counts. A row opens the chat;
 * new messages refresh the list while it shows.
 */
public class MyConversationFragment extends Fragment implements Observer, AdapterView.OnItemClickListener, View.OnClickListener {

	private Activity activity;

	private final List<TIMConversation> conversations = new ArrayList<TIMConversation>();

	/** peer -> nickname */
	private final Map<String, String> names = new HashMap<String, String>();

	private BaseAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.im_conversation, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView list = (ListView) view.findViewById(R.id.im_list);
		list.setEmptyView(view.findViewById(R.id.im_empty));
		adapter = new ConversationAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		view.findViewById(R.id.im_news_system).setOnClickListener(this);
		view.findViewById(R.id.im_news_work).setOnClickListener(this);
	}

	/** 系统消息 / 作业消息 (NEWSTYPE 1) */
	@Override
	public void onClick(View v) {
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.NEWSTYPE, v.getId() == R.id.im_news_work ? 1 : 0);
		startActivity(new Intent(activity, SystemMessageListActivity.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageEvent.getInstance().addObserver(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MessageEvent.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IMHelper.newIMHelper(activity).startConversation(conversations.get(position).getPeer(), activity);
	}

	private void refresh() {
		conversations.clear();
		conversations.addAll(TIMManager.getInstance().getConversationList());
		adapter.notifyDataSetChanged();
		List<String> peers = new ArrayList<String>();
		for (TIMConversation conversation : conversations) {
			peers.add(conversation.getPeer());
		}
		TIMFriendshipManager.getInstance().getUsersProfile(peers, new TIMValueCallBack<List<TIMUserProfile>>() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess(List<TIMUserProfile> profiles) {
				for (TIMUserProfile profile : profiles) {
					names.put(profile.getIdentifier(), profile.getNickName());
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			TIMConversation conversation = conversations.get(position);
			String name = names.get(conversation.getPeer());
			if (name == null || name.length() == 0) {
				name = conversation.getPeer();
			}
			long unread = conversation.getUnreadMessageNum();
			((TextView) convertView.findViewById(android.R.id.text1)).setText(unread > 0 ? name + "（" + unread + "）" : name);
			Message last = MessageFactory.getMessage(conversation.getLastMsg());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(last == null ? "" : last.getSummary());
			return convertView;
		}
	}
}
