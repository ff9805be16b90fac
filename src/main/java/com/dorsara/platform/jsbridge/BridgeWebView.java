package com.dorsara.platform.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: a WebView with a bridge to its page's script
 * </p>
 * The page calls the native side through the object JEREHBridge: send(data, callbackId) goes to
 * the default handler's handler, openUrl(url, callbackId) to its urlHandler, response(callbackId,
 * data) answers a callHandler. The native side calls the page's JEREHBridgeReceive(json) with
 * {handlerName, data, callbackId} or {responseId, responseData}.
 */
public class BridgeWebView extends WebView {

	private BridgeHandler defaultHandler;

	private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();

	private long uniqueId = 0;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new JsBridge(), "JEREHBridge");
	}

	public void setDefaultHandler(BridgeHandler handler) {
		this.defaultHandler = handler;
	}

	/**
	 * 发送数据给网页的默认处理者
	 */
	public void send(String data) {
		callHandler(null, data, null);
	}

	/**
	 * 调用网页中名为 handlerName 的处理者, 应答由 callBack 收到
	 */
	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		try {
			JSONObject msg = new JSONObject();
			msg.put("handlerName", handlerName);
			msg.put("data", data);
			if (callBack != null) {
				String callbackId = "native_cb_" + (++uniqueId);
				callbacks.put(callbackId, callBack);
				msg.put("callbackId", callbackId);
			}
			dispatch(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void dispatch(JSONObject msg) {
		loadUrl("javascript:window.JEREHBridgeReceive&&JEREHBridgeReceive(" + JSONObject.quote(msg.toString()) + ");");
	}

	/**
	 * The answer to a page call: sent back as {responseId, responseData}; no-op without an id.
	 */
	private CallBackFunction responder(final String callbackId) {
		return new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				if (callbackId == null || callbackId.length() == 0) {
					return;
				}
				try {
					JSONObject msg = new JSONObject();
					msg.put("responseId", callbackId);
					msg.put("responseData", data);
					dispatch(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Called by the page on a background thread; the work is moved to the main thread.
	 */
	private class JsBridge {

		@JavascriptInterface
		public void send(final String data, final String callbackId) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (defaultHandler != null) {
						defaultHandler.handler(data, responder(callbackId));
					}
				}
			});
		}

		@JavascriptInterface
		public void openUrl(final String url, final String callbackId) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (defaultHandler != null) {
						defaultHandler.urlHandler(url, responder(callbackId));
					}
				}
			});
		}

		@JavascriptInterface
		public void response(final String callbackId, final String data) {
			mainHandler.post(new Runnable() {
				public void run() {
					CallBackFunction callBack = callbacks.remove(callbackId);
					if (callBack != null) {
						callBack.onCallBack(data);
					}
				}
			});
		}
	}
}
