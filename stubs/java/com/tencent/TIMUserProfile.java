// Stands for the Tencent IM SDK's user profile.
package com.tencent;

public class TIMUserProfile {

	private final String identifier;
	String nickName = "";
	String faceUrl = "";
	String location = "";

	TIMUserProfile(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getNickName() {
		return nickName;
	}
}
