package com.dorsara.platform.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>
 * Description: the platform's web view client
 * </p>
 * Phone links open the dialer; every other link goes to openNewWindow, which by default loads it
 * in the same WebView. Pages that open links in a new screen override openNewWindow.
 */
public class JEREHWebViewClient extends WebViewClient {

	protected Context ctx;

	private WebView webView;

	public JEREHWebViewClient(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			return true;
		}
		webView = view;
		openNewWindow(url, 0);
		return true;
	}

	/**
	 * 打开链接, taNum 为返回时要选中的主页签
	 */
	public void openNewWindow(String url, int taNum) {
		webView.loadUrl(url);
	}
}
