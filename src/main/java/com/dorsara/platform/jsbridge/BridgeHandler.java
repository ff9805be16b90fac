package com.dorsara.platform.jsbridge;

/**
 * 网页桥接的处理者: 处理网页发来的数据或要打开的链接, 需要应答时调用 function
 */
public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

	void urlHandler(String url, CallBackFunction function);
}
