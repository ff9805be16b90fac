/*
 * Displays one web page from the launching intent's "url" extra in a bridge web view, with the
 * "title" extra in the header. onCreate also derives actionId and descaction from the page path,
 * and both exit methods log them through subBehavior with the query-stripped url before calling
 * jumpToActivity. Navigation stays inside the view unless it reaches the configured root or its
 * main.action page, which closes the screen. Once a login page has loaded, history is cleared on
 * the next finished page. The live instance sits in a static field that other code reads through
 * getInstance.
 */
package com.dorsara.system.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.jsbridge.BridgeWebView;
import com.dorsara.platform.ui.JEREHWebViewClient;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

import httpservice.util.GifView;

import java.util.HashMap;
import java.util.Map;

public class WebviewOnlyActivity2 extends JEREHBaseFormActivity {

	private BridgeWebView webview;
	private String url = "http://203.0.113.10:8886";
	private String title;
	GifView gif;
	Map<String, String> hurlMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ec_webview_only);
		instance=this;
		//读取传入参数
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras with a non-null url; otherwise getString or the
		// indexOf calls below fail.
		url = bundle.getString("url");
		title = bundle.getString("title");
		
		// An empty or absent title hides a header view and falls back to a fixed title, which the
		// default branch below then also uses as descaction.
		if(title==null || title.equals("")){
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(View.GONE);
			title = "e田";
		}
		// Path checks run in order and the first match wins; a url matching none of them is logged
		// under the default code with the title as its description.
		if(url.indexOf("/wei/repair/owner/app_owner_index.jsp")>=0){
			descaction ="维修站";
			actionId = 143;
		}else if(url.indexOf("/wei/fw/work/index.jsp")>=0){
			descaction ="作业宝";
			actionId = 145;
		}else if(url.indexOf("/wei/repair/owner/app_owner_index.jsp")>=0){
			descaction ="app_owner_index";
			actionId = 166;
		}else if(url.indexOf("/wei/zhuanti/credit_from.jsp")>=0){
			descaction ="农机快贷";
			actionId = 169;
		}else{
			descaction = title;
			actionId = 206;
		}
		((TextView)findViewById(R.id.top_title)).setText(title);
		
		//加载动画
		gif = (GifView) findViewById(R.id.gif);
		gif.setMovieResource(com.jerei.im.timchat.R.drawable.h5_loading);
		//初始化界面
		webview = (BridgeWebView) findViewById(R.id.contentWebView);
		webview.loadUrl(url);

		webview.setWebViewClient(new JEREHWebViewClient(this){
			  @Override
              public boolean shouldOverrideUrlLoading(WebView view, String urlweb) {
				  // Reaching the root or its main.action closes this screen, but the url is still
				  // passed to loadUrl. Returning true stops the WebView from loading it on its
				  // own.
				  if(urlweb.equals(SystemConfig.get("sys.url.root").toString()) || 
						  urlweb.equals(SystemConfig.get("sys.url.root")+"main.action")){
					  finish();
				  }
				  view.loadUrl(urlweb);
				  return true;
			  }
			  @Override
			  public void onPageFinished(WebView view, String urlweb) {
				  // Checked before the login url is recorded, so the login page's own finish only
				  // sets the flag. The next finished page then clears history, and back can no
				  // longer return to login.
				  if(hurlMap.containsKey("login")){
						webview.clearHistory();
						hurlMap.clear();
					}
				  if(urlweb.indexOf("/ec/user/login.html")>=0){
						hurlMap.put("login", "");
				  }
			  }
			  @Override
			  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// ssl证书错误时取消加载
				    handler.cancel();
			  }

		});
		webview.setDownloadListener(new DownloadListener(){   
			@Override  
			public void onDownloadStart(String urls, String userAgent,   
		                                    String contentDisposition, String mimetype,   
		                                    long contentLength) {   
				// Only http and https download links are handed to the system as a view intent;
				// other schemes are ignored.
				if(urls != null && (urls.startsWith("http://") || urls.startsWith("https://"))) {   
			        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));    
			        startActivity(intent);   
		        }  
			}   
		});   
		
		webview.setVisibility(View.VISIBLE);

	}
    
    private void animationStart(){
    	// Shows the loading gif in place of the page while it plays.
    	gif.setPaused(false);
    	webview.setVisibility(View.GONE);
		gif.setVisibility(View.VISIBLE);
    }
    
    private void animationEnd(){
    	// Stops the gif and puts the page back in view.
    	gif.setPaused(true);
    	webview.setVisibility(View.VISIBLE);
		gif.setVisibility(View.GONE);
    }
	
	public void paySuccess(){
		jumpToActivity();
	}
	
	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves through exit(null) only when no earlier
		// page remains.
		if(!webview.canGoBack()){
			exit(null);
		}else{
			webview.goBack();
		}
	};
	int actionId;
	String descaction;
    public void exit(){
    	// The logged path is the url up to the first "?", so /wei/fw/work/index.jsp?id=5 becomes
    	// /wei/fw/work/index.jsp.
    	CustomApplication.getInstance().subBehavior(actionId, url.substring(0,url.indexOf("?")!=-1?url.indexOf("?"):url.length()), "MainActivity", descaction+"返回主页");
    	jumpToActivity();
    }
	//返回主页
	public void exit(Integer fixtab) {
		try {
			// Same work as exit(), except that any exception from logging or jumping is printed
			// instead of thrown.
			CustomApplication.getInstance().subBehavior(actionId, url.substring(0,url.indexOf("?")!=-1?url.indexOf("?"):url.length()), "MainActivity", descaction+"返回主页");
			jumpToActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initLayoutData() {
		
	}

	@Override
	public void initFormObject() {
	}

	@Override
	public boolean checkFormData() {
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}

	@Override
	public void executeSubmitFormData() {
	}
	
	//当前WebviewOnlyActivity2实例
	private static WebviewOnlyActivity2 instance;
		
	public static WebviewOnlyActivity2 getInstance() {
		return instance;
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only while it still points here, so destroying an older
		// screen does not drop a newer one that onCreate has set.
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}

	public static void setInstance(WebviewOnlyActivity2 instance) {
		WebviewOnlyActivity2.instance = instance;
	}
	
}
