package com.dorsara.platform.jsbridge;

/**
 * 网页桥接的回调: 收到对方的应答数据
 */
public interface CallBackFunction {

	void onCallBack(String data);
}
