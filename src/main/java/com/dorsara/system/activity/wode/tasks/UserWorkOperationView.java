package com.dorsara.system.activity.wode.tasks;

import com.dorsara.system.entity.GotoWorkDetail;

/**
 * 我要接单界面(UserWorkActivity)
 */
public interface UserWorkOperationView {

	/**
	 * 显示机手接单信息
	 */
	void setUserData(GotoWorkDetail gotoWorkDetail);

	/**
	 * 重新加载机手接单信息
	 */
	void flushUserInfo();
}
