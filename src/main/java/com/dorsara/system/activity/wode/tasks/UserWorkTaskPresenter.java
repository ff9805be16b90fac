package com.dorsara.system.activity.wode.tasks;

/**
 * 我要接单业务
 */
public interface UserWorkTaskPresenter {

	/**
	 * 后台加载机手接单信息, 完成后交给界面的 setUserData
	 */
	void newThreadUserInfo();
}
