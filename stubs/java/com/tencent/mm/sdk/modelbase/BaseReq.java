// Stands for the WeChat SDK's request from the app to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();

	/** Whether WeChat can take the request. */
	public abstract boolean checkArgs();
}
