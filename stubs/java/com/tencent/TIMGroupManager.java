// Stands for the Tencent IM SDK's group service; the in-memory IM has no groups.
package com.tencent;

import java.util.List;

public class TIMGroupManager {

	private static final TIMGroupManager instance = new TIMGroupManager();

	public static TIMGroupManager getInstance() {
		return instance;
	}

	public void getGroupDetailInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
		TIMManager.post(new Runnable() {
			public void run() {
				cb.onError(10010, "group not found");
			}
		});
	}
}
