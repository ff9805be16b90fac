/*
 * Shows one web page in a WebView and opens further pages in a separate activity. Goods index
 * links are reloaded in place with a device parameter added. New-window requests start an activity
 * carrying the url and this fragment's tab.
 */
package com.dorsara.system.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorsara.platform.ui.JEREHWebViewClient;
import com.dorsara.platform.ui.ProgressWebView;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.valdafen.driver_mobile.R;

/**
 * Hosts one web page. Its constructors with arguments are covered by the ValidFragment
 * suppression; the page and tab are kept in the saved state so the framework can recreate it.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class IndexFragment extends Fragment {
	// Default page used when no url comes from a constructor or from saved state.
	private String url = "http://203.0.113.10:8886";
	private int tab = 0;
	private Activity act;

	/** WebView. */
	private ProgressWebView webview;

	public IndexFragment() {
	}

	public IndexFragment(Activity act) {
		this.act = act;

	}

	public IndexFragment(String url, Activity act, int tab) {
		this.url = url;
		this.act = act;
		this.tab = tab;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ec_webview_only, container, false);
		// A fragment built with the no-argument constructor has no activity stored, so the
		// attached one is used for the client and intents.
		if (act == null) {
			act = getActivity();
		}
		if (savedInstanceState != null) {
			// Restored values override constructor values, and missing keys keep the current
			// fields.
			url = savedInstanceState.getString("url", url);
			tab = savedInstanceState.getInt("tab", tab);
		}
		webview = (ProgressWebView) view.findViewById(R.id.contentWebView);
		webview.loadUrl(url);
		webview.setWebViewClient(new JEREHWebViewClient(act.getApplicationContext()) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: ...ec/goods/index.html becomes ...index.html?device=1, and
				// ...index.html?id=5 becomes ...index.html?id=5&device=1. The page is loaded here,
				// and returning true stops the default handling.
				if (url.indexOf("/ec/goods/index.html") >= 0) {
					if (url.indexOf("?") >= 0) {
						url = url + "&device=1";
					} else {
						url = url + "?device=1";
					}
					view.loadUrl(url);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void openNewWindow(String url, int taNum) {
				Intent intent = new Intent(act, WebviewOnlyActivityNoTitle.class);
				Bundle data = new Bundle();
				data.putString("url", url);
				// The tab extra comes from this fragment's field, not from taNum.
				data.putInt("tab", tab);
				intent.putExtras(data);
				act.startActivityForResult(intent, 0);
			}
		});
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
		outState.putInt("tab", tab);
	}
}
