/*
 * Loads a test page from the configured server root into a progress web view and exposes a
 * JavaScript bridge named JSInterface2. Each navigation re-checks whether the target shares the
 * base page's scheme, host and port, adding the bridge if so and removing it otherwise. After
 * every page load a fresh click listener is attached that logs and shows a toast.
 */
package com.dorsara.system.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.ui.ProgressWebView;
import com.valdafen.driver_mobile.R;

public class CopyOfMainActivity extends Activity {

	private ProgressWebView webview ;

	/**
	 * Built from the sys.url.root config value; it is both the start page and the origin reference
	 * for isPageOrigin.
	 */
	private String url = SystemConfig.get("sys.url.root") + "document/test.html";
	private JsInterface JSInterface2 = new JsInterface();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ec_webview_only);

		webview = (ProgressWebView) findViewById(R.id.contentWebView);
		// Registered before the first load so the initial page can reach the bridge.
		webview.addJavascriptInterface(JSInterface2, "JSInterface2");
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isPageOrigin(url)) {
					view.addJavascriptInterface(JSInterface2, "JSInterface2");
				} else {
					view.removeJavascriptInterface("JSInterface2");
				}
				// The URL is loaded in this same view and true is returned so the system does not
				// handle it again.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				JSInterface2.setWvClientClickListener(new webviewClick());
			}
		});
	}
	private boolean isPageOrigin(String target) {
		Uri base = Uri.parse(url);
		Uri uri = Uri.parse(target);
		return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
				&& base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
				&& base.getPort() == uri.getPort();
	}

	class webviewClick implements JsInterface.wvClientClickListener {
		@Override
		public void wvHasClickEnvent() {
			Log.d("jrdebug", ">>>>>>");
			Toast.makeText(CopyOfMainActivity.this.getBaseContext(), "link be on click", 1000).show();
		}
		
	}
}
