// Stands for Tencent's IM cloud: every account's profile and one-to-one conversations, kept in memory in the app's process.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account exists once it has logged in or been registered (as the app's server registers its users).
 * register and send are the other side of the IM: a test or a run makes a farmer's account and writes as
 * that farmer.
 */
public final class TIMCloud {

	private static final Map<String, TIMUserProfile> accounts = new HashMap<String, TIMUserProfile>();
	// owner -> peer -> conversation as the owner sees it
	private static final Map<String, Map<String, Conv>> convs = new HashMap<String, Map<String, Conv>>();
	private static long clock;

	static final class Conv {
		final List<TIMMessage> msgs = new ArrayList<TIMMessage>();
		int unread;
		long last;
	}

	private TIMCloud() {
	}

	/** Makes the account if there is none; a non-null nickName replaces the old one. */
	public static synchronized TIMUserProfile register(String identifier, String nickName) {
		TIMUserProfile profile = accounts.get(identifier);
		if (profile == null) {
			profile = new TIMUserProfile(identifier);
			accounts.put(identifier, profile);
		}
		if (nickName != null) {
			profile.nickName = nickName;
		}
		return profile;
	}

	/** A text message from one account to another. */
	public static void send(String from, String to, String text) {
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		TIMMessage msg = new TIMMessage();
		msg.addElement(elem);
		if (deliver(from, to, msg) != 0) {
			throw new IllegalArgumentException("no IM account " + to);
		}
	}

	/** @return 0, or 20003 when the receiver has no account */
	static synchronized int deliver(String from, String to, TIMMessage msg) {
		if (!accounts.containsKey(to)) {
			return 20003;
		}
		msg.sender = from;
		msg.receiver = to;
		conv(from, to).msgs.add(msg);
		conv(from, to).last = ++clock;
		Conv in = conv(to, from);
		in.msgs.add(msg);
		in.unread++;
		in.last = clock;
		TIMManager.getInstance().received(to, msg);
		return 0;
	}

	static synchronized TIMUserProfile profile(String identifier) {
		return accounts.get(identifier);
	}

	static synchronized Conv conv(String owner, String peer) {
		Map<String, Conv> mine = convs.get(owner);
		if (mine == null) {
			mine = new HashMap<String, Conv>();
			convs.put(owner, mine);
		}
		Conv conv = mine.get(peer);
		if (conv == null) {
			conv = new Conv();
			mine.put(peer, conv);
		}
		return conv;
	}

	/** The owner's peers, the latest conversation first. */
	static synchronized List<String> peers(String owner) {
		final Map<String, Conv> mine = convs.containsKey(owner) ? convs.get(owner) : new HashMap<String, Conv>();
		List<String> peers = new ArrayList<String>(mine.keySet());
		for (int i = peers.size() - 1; i >= 0; i--) {
			if (mine.get(peers.get(i)).msgs.isEmpty()) {
				peers.remove(i);
			}
		}
		Collections.sort(peers, new Comparator<String>() {
			public int compare(String a, String b) {
				return Long.compare(mine.get(b).last, mine.get(a).last);
			}
		});
		return peers;
	}
}
