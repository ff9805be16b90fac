// Stands for the Tencent IM SDK's group details.
package com.tencent;

public class TIMGroupDetailInfo {

	private final String groupName;

	TIMGroupDetailInfo(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}
}
