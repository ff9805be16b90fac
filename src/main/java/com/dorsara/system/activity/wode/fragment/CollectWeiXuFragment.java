/*
 * Shows a server web page inside a bridge WebView, logged in as the current member, and sizes the
 * page to the screen space below the WebView. onAttach keeps the host activity, and onViewCreated
 * keeps the inflated view. On each onStart, initWebView finds the WebView in that view and posts a
 * task that measures the display and loads the URL from ipURi. That URL carries the remaining
 * height and a target page path. The fragment lifecycle runs onAttach and onViewCreated before
 * onStart, so both fields are set before initWebView reads them.
 */
package com.dorsara.system.activity.wode.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorsara.platform.jsbridge.BridgeWebView;
import com.dorsara.platform.ui.JEREHWebViewClient;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.valdafen.driver_mobile.R;

@SuppressLint("ValidFragment")
public class CollectWeiXuFragment extends Fragment {
	private Context ctx;
	private View view;
	private BridgeWebView webview;
	private Activity activity;

	/**
	 * The activity is read later, when the posted task gets the window metrics and when the web
	 * view client is built.
	 */
	public void onAttach(Activity activity){
        super.onAttach(activity);
        this.activity = activity;

    }
	
	public CollectWeiXuFragment() {
		super();
	}

	public CollectWeiXuFragment(Context ctx) {
		super();
		this.ctx = ctx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root view is not attached to the container
		// here and its layout params are not resolved against the container.
		return inflater.inflate(R.layout.recommend_weixu, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		initData();
	}


	@Override
	public void onStart() {
		// Runs on every start, so the URL is built and loaded again each time the fragment becomes
		// visible. It depends on the view field that onViewCreated sets.
		initWebView();
		super.onStart();
	}
	private void initWebView(){
		webview=(BridgeWebView) view.findViewById(R.id.contentWebView2);
		// Posted so it runs after layout, when getTop gives the WebView's real offset. For
		// example, a 1920 px display with the WebView top at 300 sends h|1620.
		webview.post(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics dm = new DisplayMetrics(); 
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int height=dm.heightPixels;
				height-=webview.getTop();
				String v=ipURi("&params=h|"+height, "/member/wei/repair/owner/app_station_collect.jsp");
				webview.loadUrl(v);
			}
		});
		// This runs synchronously before the posted task, so the client is already installed when
		// loadUrl runs.
		webview.setWebViewClient(new JEREHWebViewClient(this.activity){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}
	private void initData() {
	}
	
	public void newThreadToData() {
		try {
			Handler mHandler = new Handler();
			Runnable mRunnable = new Runnable() {
				@Override
				public void run() {
					try {
						initWebView();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread mThread = new Thread() {
				@Override
				public void run() {
				}
			};
			mThread.start();
		} catch (Exception e) {
		}
	}
	/**
	 * Concatenates H5URL, "/app_login.do", the member's id, the getPwdJm value, param and "&to="
	 * plus url, with no encoding. param must therefore begin with "&", as "&params=h|1620" does.
	 */
	private String ipURi(String param,String url){
		return SystemConstant.H5URL+"/app_login.do?userid="+CustomApplication.getInstance().getMember().getMemberId()+
				"&password="+CustomApplication.getInstance().getMember().getPwdJm()+
				param+
				"&to="+url;
	}
}
