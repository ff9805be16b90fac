// Stands for the Tencent IM SDK's profile service.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {

	private static final TIMFriendshipManager instance = new TIMFriendshipManager();

	public static TIMFriendshipManager getInstance() {
		return instance;
	}

	/** The profiles of the identifiers that have an account; the others are left out. */
	public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
		// Profiles are read from the in-process account table, where the Tencent IM SDK fetches
		// them from Tencent's servers.
		List<TIMUserProfile> profiles = new ArrayList<TIMUserProfile>();
		for (String user : users) {
			TIMUserProfile profile = TIMCloud.profile(user);
			if (profile != null) {
				profiles.add(profile);
			}
		}
		TIMManager.done(cb, self() == null ? 6014 : 0, "not logged in", profiles);
	}

	public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
		TIMUserProfile self = self();
		TIMManager.done(cb, self == null ? 6014 : 0, "not logged in", self);
	}

	public void setNickName(String nickName, TIMCallBack cb) {
		TIMUserProfile self = self();
		if (self != null) {
			self.nickName = nickName == null ? "" : nickName;
		}
		TIMManager.done(cb, self == null ? 6014 : 0, "not logged in");
	}

	public void setFaceUrl(String faceUrl, TIMCallBack cb) {
		TIMUserProfile self = self();
		if (self != null) {
			self.faceUrl = faceUrl;
		}
		TIMManager.done(cb, self == null ? 6014 : 0, "not logged in");
	}

	public void setLocation(String location, TIMCallBack cb) {
		TIMUserProfile self = self();
		if (self != null) {
			self.location = location;
		}
		TIMManager.done(cb, self == null ? 6014 : 0, "not logged in");
	}

	private static TIMUserProfile self() {
		String user = TIMManager.getInstance().getLoginUser();
		return user == null ? null : TIMCloud.profile(user);
	}
}
