/*
 * Hosts a single web page in a bridged WebView, retitles the top bar by the URL being shown and
 * offers sharing, chat, dialing, SMS and photo upload to that page. Each navigation runs through
 * setTopStatus, which records the URL in message and sets shareIdx; the share button then takes
 * the trailing id from message, fetches the item's details on a worker thread and shows the QQ
 * share dialog on the UI thread. The page talks back through the JS bridge: handler() parses
 * "command@argument" strings and urlHandler() maps some URLs to a return to the main tabs. Photos
 * picked by camera or album come back in onActivityResult, are uploaded on a worker thread, and
 * the server path is sent back to the page via callHandler.
 */
package com.dorsara.system.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.ShareText;
import com.dorsara.platform.activity.utils.HttpNetworkUtil;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.jsbridge.BridgeHandler;
import com.dorsara.platform.jsbridge.CallBackFunction;
import com.dorsara.platform.picpicker.activity.ImageUploadActivity;
import com.dorsara.platform.tools.FileUtil;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHDebugTools;
import com.dorsara.platform.ui.JEREHFileUpload;
import com.dorsara.platform.ui.JEREHImageButton;
import com.dorsara.platform.ui.JEREHWebViewClient;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.ServPlatformsService;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.model.AttachmentInfo;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.valdafen.driver_mobile.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import httpservice.util.GifView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the default JS bridge handler, the WeChat API event handler and the QQ share
 * listener, so all of those callbacks arrive on this activity.
 */
@SuppressLint("InflateParams")
public class WebviewShareActivity extends JEREHBaseActivity implements BridgeHandler,IWXAPIEventHandler,IUiListener{
	private View parentView; 
	/**
	 * Static handle to the live activity; see getInstance and onDestroy.
	 */
	private static WebviewShareActivity instance=null;
	private String url="";
	/**
	 * Tab id passed in by the caller; onBackPressed and exit compare it with the main screen's
	 * radio button ids.
	 */
	private int tab = 0;
	/**
	 * Behaviour-log id and label picked in onCreate from the start URL; if no pattern matches they
	 * stay 0 and null, and exit still logs them.
	 */
	int actionId;
	String descaction;
	GifView gif;
	Map<String, String> hurlMap = new HashMap<String, String>();
	private static final String APP_ID_WEIXIN ="YOUR_WEIXIN_APP_ID";
	private DialogSearchKeyWord dialogSearchKeyWord;
	private PopupWindow pop =null; 
	private BridgeExpertWebView webview; 
	private AttachmentInfo attachment =new AttachmentInfo(); 
	/**
	 * URL with a search keyword spliced in by onSearchRefresh; when non-empty, onResume loads it
	 * instead of reloading the current page.
	 */
	private String temp;
	private IWXAPI api;
	/**
	 * Last URL passed to setTopStatus or shouldOverrideUrlLoading; the share buttons read the item
	 * id from its tail.
	 */
	private String message;
	private File tempFile;
	private DialogQQShareChioce dialogQQShareChioce; 
	private String shareKey;
	private ShareText share;
	/**
	 * Picks which detail lookup newThreadToDataShare runs: 1 news, 2 video, 3 article.
	 */
	private int shareIdx;
	/**
	 * Set once the non-WiFi warning has been shown, so it appears at most once per activity.
	 */
	private boolean isTip;
	private LinearLayout ll_popup;
	
	
	/**
	 * The starting intent must carry a "url" extra, because indexOf is called on it directly. The
	 * first matching path fragment wins, e.g. ".../wei/work/driver/news.jsp?x=1" gives actionId
	 * 170.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		parentView = getLayoutInflater().inflate(R.layout.ec_webview_only_share, null);
		setContentView(parentView);
		instance=this;
		dialogSearchKeyWord = new DialogSearchKeyWord(this,this);
		Intent intent=this.getIntent();
		Bundle bundle= intent.getExtras();
		url = bundle.getString("url");
		tab = bundle.getInt("tab");
 		if (url .indexOf("/wei/work/driver/daily_list.jsp") >= 0) {
			descaction = "动态";
			actionId=163;
		} else if( url .indexOf("/wei/work/driver/quetion_list.jsp") >= 0){
			descaction = "问答";
			actionId=164;
		} else if(url .indexOf("/wei/work/driver/course_list.jsp") >= 0){
			descaction = "农技课堂";
			actionId=168;
		} else if(url .indexOf("/wei/work/driver/news.jsp") >= 0){
			descaction = "新闻资讯";
			actionId=170;
		} else if(url .indexOf("/wei/work/member/driver/driver_collect_work.jsp") >= 0){
			descaction = "我的收藏";
			actionId=196;
		} else if(url .indexOf("/wei/work/member/driver/focus_quetions.jsp") >= 0){
			descaction = "我的关注";
			actionId=199;
		}
		gif = (GifView)this.findViewById(R.id.gif);
		gif.setMovieResource(com.jerei.im.timchat.R.drawable.h5_loading);
		webview = (BridgeExpertWebView)this.findViewById(R.id.contentWebView);
		// The share area starts hidden and setTopStatus shows it only on pages that have a title
		// mapping.
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(View.GONE);
		((JEREHImageButton)findViewById(R.id.topRightBtn5)).setImageResource(R.drawable.icon_share);
		webview.loadUrl(url);
		// This activity receives bridge messages that have no specific handler registered, via
		// handler().
		webview.setDefaultHandler(this);
		webview.send("hello");
		// The WeChat API object is created and registered with the same app id before any WeChat
		// callbacks can reach onReq or onResp.
		api=WXAPIFactory.createWXAPI(this, APP_ID_WEIXIN);
		api.registerApp(APP_ID_WEIXIN);
		webview.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Only http and https download links go to an external viewer; other schemes are
				// ignored.
				if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
				}
			}
		});
		dialogQQShareChioce = new DialogQQShareChioce(this,this);
		// Every in-page navigation shows the loading GIF first; onPageFinished and
		// onReceivedSslError hide it again.
		webview.setWebViewClient(new JEREHWebViewClient(this) { 
			@SuppressLint("NewApi") @Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				animationStart();
				// Search pages are not loaded; the keyword dialog opens instead and later calls
				// onSearchRefresh.
				if (url .indexOf("question_search") >= 0||url .indexOf("daily_search") >= 0) {
					dialogSearchKeyWord.showDialog();
				}else{
					message=url;
					setTopStatus(view, url);
				view.loadUrl(url); 
				}
				// Returning true keeps all navigation inside this WebView instead of handing it to
				// another app.
				return true; 
			} 
			@Override 
			public void onPageFinished(WebView view, String url) { 
				animationEnd();
				setTopStatus(view, url);
			} 
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The load is cancelled on any SSL error, and the spinner is hidden so the page
				// area is not left blank.
				handler.cancel();
				animationEnd();
			}
	    });
	}
	/**
	 * Chooses the title, share area and shareIdx from fragments of the URL; checks run in order
	 * and the first match wins. Only the news, course and article detail branches install a share
	 * click listener; the other branches just set the title and visibility.
	 */
	private void setTopStatus(WebView view,String url) {
		message=url;
		if (url.indexOf("news_detail") >= 0) {
			shareIdx = 1;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((JEREHImageButton)findViewById(R.id.topRightBtn5)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("新闻详情");
			((JEREHImageButton)this.findViewById(R.id.topRightBtn5)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The item id is whatever follows the last '=', e.g. "news_detail.jsp?id=42"
					// gives "42", which newThreadToDataShare parses as an integer.
					shareKey=message.substring(message.lastIndexOf("=")+1, message.length());
					newThreadToDataShare(); 
					}
			});
 		}  else if (url.indexOf("course_detail") >= 0) { 
 			// The warning shows only when the network is not WiFi and it has not been shown yet.
 			if (HttpNetworkUtil.isNetworkWifi(this)!=true&&isTip!=true) {
 				isTip=true;
 				commonToastButton("您正在使用非WiFi网络，播放时将产生流量费用，请您谨慎播放");
 			}
 			shareIdx = 2;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((JEREHImageButton)findViewById(R.id.topRightBtn5)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("视频详情");
			((JEREHImageButton)this.findViewById(R.id.topRightBtn5)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					shareKey=message.substring(message.lastIndexOf("=")+1, message.length());
					newThreadToDataShare(); 
					}
			});
 		} else if (url .indexOf("article_detail") >= 0) { 
 			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((JEREHImageButton)findViewById(R.id.topRightBtn5)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("文章详情");
			((JEREHImageButton)this.findViewById(R.id.topRightBtn5)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					shareKey=message.substring(message.lastIndexOf("=")+1, message.length());
					newThreadToDataShare(); 
					}
			});
 		}else if (url.indexOf("focus_quetions") >= 0) { 
 			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("关注");
		}else if (url.indexOf("collect_video") >= 0) { 
			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.GONE);
			((TextView) findViewById(R.id.top_title)).setText("收藏");
		}else if (url.indexOf("/news.jsp") >= 0) { 
 			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("新闻资讯");
		} else if(url.indexOf("article_comment_list") >= 0){
 			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("评价详情");
		} else if(url.indexOf("video_comment_list") >= 0){
			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("评价详情");
		} else if(url.indexOf("/station_collect.jsp") >= 0){
			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("维修站");
		} else if(url.indexOf("station_detail.jsp") >= 0){
			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("维修站详情");
		} else if(url.indexOf("/work_detail.jsp") >= 0){
			shareIdx = 3;
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.top_title)).setText("需求单详情");
		} else { 
 			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(
					View.GONE);
		}
	}
	/**
	 * Inserts "keywords|<word>," right after "params" and the one character that follows it.
	 * Example: "x.jsp?params=type|2" with "abc" gives "x.jsp?params=keywords|abc,type|2". The URL
	 * must contain "params"; an empty or null keyword loads the original url.
	 */
	public void onSearchRefresh(String keyWord){
		temp = url;
		if(keyWord!=null&&keyWord.equals("")!=true){
		temp = url.substring(0, url.indexOf("params")+7)+"keywords|"+keyWord+","+url.substring(url.indexOf("params")+7, url.length());
		}
		webview.loadUrl(temp);
	}
	@Override
	protected void onPause() {
		super.onPause();
			try {
				if(webview!=null){
					webview.reload();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A search URL built by onSearchRefresh is preferred over the page that is currently
		// loaded.
		if(temp!=null&&temp.equals("")!=true){
			webview.loadUrl(temp);
		}else{
			webview.reload();
		}
	}
	 /**
	  * Does nothing for a null or empty user name. Otherwise it shows a loading dialog, asks
	  * IMHelper whether the user has an IM account and dismisses the dialog in both branches of
	  * the callback.
	  */
	 public void chat(final String usern){
			if(usern != null && usern.length() > 0){
				showSearchLoad("查询中，请稍后···");
				IMHelper.newIMHelper(this).isHaveIm(usern, new IMHelper.HaveImCall() {
					
					@Override
					public void have(String name) {
						
						IMHelper.newIMHelper(WebviewShareActivity.this).startConversation(StringUtil.formatString(usern), WebviewShareActivity.this);
						dismissDialog();
					}
					
					@Override
					public void no_have() {
						dismissDialog();
						commonLongToastDefined("您咨询的专家为微信专家，暂不支持咨询", false);
					}
				});
			}
		} 
	/**
	 * The WebView is hidden while the GIF plays, so the user never sees a half-loaded page.
	 */
	private void animationStart() {
		gif.setPaused(false); 
		webview.setVisibility(View.GONE);
		gif.setVisibility(View.VISIBLE);
	}
	private void animationEnd() {
		gif.setPaused(true);
		webview.setVisibility(View.VISIBLE);
		gif.setVisibility(View.GONE);
	}
	/**
	 * The detail lookup runs on a worker thread. The Handler is bound to the calling (UI) thread,
	 * so callBack opens the dialog there. Exceptions are swallowed and no callBack is posted.
	 * Only shareIdx 1 to 3 trigger a lookup.
	 */
	public void newThreadToDataShare() {
		try {
			// Created here, on the calling thread, so callBack later runs on that thread and can
			// show the dialog.
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
							initLoadDataShare();
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						switch (shareIdx) {
						case 1:
							share = FindDetailExpertService.newsInfoAction(
									WebviewShareActivity.this,
									Integer.valueOf(shareKey));
							share.setType(1);
							break;
						case 2:
							share = FindDetailExpertService.videoInfoAction(
									WebviewShareActivity.this,
									Integer.valueOf(shareKey));
							share.setType(2);
							break;
						case 3:
							share = FindDetailExpertService.articleInfoAction(
									WebviewShareActivity.this,
									Integer.valueOf(shareKey));
							share.setType(3);
							break;
						default:
							break;
						}

						// Posted only after a successful lookup; if parsing shareKey or the
						// service call throws, no dialog appears.
						handler.post(callBack);
					} catch (Exception e) {
						}
					}
				};
			thread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the UI thread after the lookup, hands the fetched share text to the QQ share dialog
	 * and registers this activity as its listener so onComplete, onError and onCancel fire here.
	 */
	private void initLoadDataShare() {
		dialogQQShareChioce.setShareText(share);
		share.setType(3);
		dialogQQShareChioce.setiUiListener(this);
		if (dialogQQShareChioce == null) {
			dialogQQShareChioce = new DialogQQShareChioce(this, this);
		}
		dialogQQShareChioce.showDialog();
	}
	/**
	 * Holds the most recently created activity while it is alive; onCreate sets it, onDestroy
	 * clears it.
	 */
	public static WebviewShareActivity getInstance() {
		return instance;
	}
	/**
	 * Lets other code replace or clear the static handle directly.
	 */
	public static void setInstance(WebviewShareActivity instance) {
		WebviewShareActivity.instance = instance;
	}
	@Override
	protected void onDestroy() {
		// Clears the handle only if it still points to this activity, so a newer instance that has
		// already replaced it is kept.
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}
	/**
	 * Navigates back inside the page history first. When there is no history left, a caller that
	 * came from the rb_4 tab is sent back to rb_1; any other caller exits with no tab result.
	 */
	@Override
	public void onBackPressed() {
		if(webview.canGoBack()!=true){
			if(tab==R.id.rb_4){
				exit(R.id.rb_1);
			}else{
				exit(null);
			}
		}else{
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest).setVisibility(View.GONE);
			webview.goBack();
		}
	}
	/**
	 * Destroys the WebView, sets result code 1 with a "tab" extra when fixtab is given, logs the
	 * exit and then calls jumpToActivity. The logged path drops the query string, e.g.
	 * "a/b.jsp?id=1" becomes "a/b.jsp".
	 */
	public void exit(Integer fixtab){
		if(webview!=null){
			webview.destroy();
		}
		if(fixtab!=null){
			setResult(1, new Intent().putExtra("tab", fixtab));
		}
		CustomApplication.getInstance().subBehavior(actionId,url.substring(0,url.indexOf("?")!=-1?url.indexOf("?"):url.length()), "MainActivity",descaction+"返回主页"); 
		this.jumpToActivity();
	}
	@Override
	public void execReturnBtnListener(Integer t) {
		exit(null);
	}
	/**
	 * Bridge URL requests: three known paths leave this activity for a main tab, and any other URL
	 * is loaded in this WebView.
	 */
	@Override
	public void urlHandler(String url, CallBackFunction function) {
		if(url.indexOf("/xy_ec/mbr/user_center.html")>=0){
			// With a "login" entry in hurlMap it exits with no tab result; without one it asks for
			// tab rb_4.
			if(hurlMap.containsKey("login")){
				//登录状态
				exit(null);
			}else{
				exit(R.id.rb_4);
			}
		}else if(url.indexOf("/xy_ec/index.html")>=0){
			exit(R.id.rb_1);
		}else if(url.indexOf("/xy_ec/cat/class_list.html")>=0){
			exit(R.id.rb_3);
		}else{
			webview.loadUrl(url);
		}
	}
	/**
	 * Bridge messages use the form "command@argument". The checks are separate ifs, not else-ifs,
	 * so each one is tested in turn. Example: "gocall@123" opens the dialer with that number under
	 * request code 20; "takePhoto@7" stores 7 in vipid and opens the photo menu.
	 */
	@Override
	public void handler(String data, CallBackFunction function) {
		String[] str = data.split("@");
		if(str[0].equals("gocall")&&str.length==2){
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel://"+ str[1]));
			startActivityForResult(intent, 20);
		}
		// "goback" and "goindex" act only when the page has no history left to go back through.
		if(data.equals("goback")&&webview.canGoBack()!=true){
			finish();
		}
		if(str[0].equals("takePhoto")&&str.length==2){
			vipid=Integer.parseInt(str[1]);
			initPopwindow();
		}
		if(str[0].equals("gousercenter")){
			exit(R.id.rb_4);
		}
		if(data.equals("goindex")&&webview.canGoBack()!=true){
			exit(R.id.rb_1);
		}
		if(str[0].equals("gomail")){
			sendSMS(str[1]);
		} 
	}
	/**
	 * Id received with "takePhoto", sent with the upload in newThreadUploadSinglePic.
	 */
	private 	int vipid=0;
	/**
	 * Builds a bottom popup with camera, album and cancel choices. Each choice, and a tap on the
	 * background, dismisses it and clears the menu animation.
	 */
	private void initPopwindow() {
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that touches outside the focusable popup can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						pop.dismiss();
						ll_popup.clearAnimation();
					}
				});
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageSeletorFormCamera();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageSeletorFormAlbum();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		}); 
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation(); 
			}  
		});
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this,com.baidu.navisdk.R.anim.nsdk_anim_cycle_interpolator));
		// Anchored to the activity's root view at the bottom edge, full width.
		pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
	/** 
	 * 调用获取图片控件
	 */
	public void gotoPicPicker() {
		Intent intent;
		intent = new Intent(this, ImageUploadActivity.class);
		startActivityForResult(intent, 5);
	} 
	/**
	 * The camera writes to a timestamped ".jpg" in external storage; tempFile keeps that path for
	 * request code 101 in onActivityResult.
	 */
	public void imageSeletorFormCamera() { 
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			Uri oUri;         
			tempFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");       
			oUri = Uri.fromFile(tempFile);     
			intent.putExtra(MediaStore.EXTRA_OUTPUT,oUri); 
			startActivityForResult(intent, 101); 
		} catch (Exception ee) {
			JEREHDebugTools.Sysout(this.getClass(),"imageSeletorFormCamera", Log.ERROR, ee);
		}
	}
	/**
	 * Any openable image content; the result arrives as request code 102 and is resolved to a file
	 * path in onActivityResult.
	 */
	public void imageSeletorFormAlbum() {
		try{Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
		intent.addCategory(Intent.CATEGORY_OPENABLE);  
		intent.setType("image/*");
		startActivityForResult(intent,102);} catch (Exception ex) {
			JEREHDebugTools.Sysout(JEREHFileUpload.class,
					"imageSeletorFormAlbum", Log.ERROR, ex.toString());
		}
	}
	/**
	 * The upload runs on a worker thread; the result goes to the page only after the Handler posts
	 * back to the calling thread. Empty paths and files that cannot be loaded as a bitmap are
	 * skipped silently and post nothing.
	 */
	public void newThreadUploadSinglePic(final String filePath){
		final Handler handler = new Handler();
		Runnable callBack = new Runnable() {
			public void run() {
				try {
					if(attachment!=null){
 						// Sends "/upload/" + path name + file name to the page's "returnPhoto"
 						// handler; the page's reply is ignored.
 						webview.callHandler("returnPhoto","/upload/"+attachment.getPathName()+attachment.getFileName(),  new CallBackFunction() {
 							@Override
 							public void onCallBack(String data) {
 							}
 						});
					}
				} catch (Exception ex) {
					JEREHDebugTools.Sysout(JEREHFileUpload.class,
							"newThreadUpdateListView main", Log.ERROR,
							ex.toString());
				}
			}
        };
        Thread thread = new Thread() {
			public void run() {
				try {
					if(filePath!=null&&filePath.equals("")!=true){
						List<PhoneUploadFileInfo> fInfos = new ArrayList<PhoneUploadFileInfo>();
						List<ByteArrayInputStream> files = new ArrayList<ByteArrayInputStream>();
						PhoneUploadFileInfo fInfo;
						fInfo = new PhoneUploadFileInfo();
						//以当前时间生成文件名称
						String fileName =String.valueOf(System.currentTimeMillis())+".jpg";
						fInfo.setOriginalName(fileName);
						if(JEREHCommonStrTools.getLoacalBitmap(filePath) != null){
							// The bitmap is loaded twice, once for the null check and once for the
							// stream passed with the fixed argument 60.
							ByteArrayInputStream ins=JEREHCommonStrTools.getFileInput(JEREHCommonStrTools.getLoacalBitmap(filePath), 60);
							files.add(ins);
							fInfos.add(fInfo);
							//发图片 
							attachment = ServPlatformsService.headPicUpload(
									WebviewShareActivity.this, files, fInfos,vipid);
							
							handler.post(callBack);
						}
					}
				} catch (Exception ex) {
					JEREHDebugTools.Sysout(JEREHFileUpload.class,
							"newThreadUpdateListView", Log.ERROR, ex.toString());
				}
			}
		};
		thread.start();
         
	}
	 /**
	  * Every result is first passed to the QQ SDK so that share results reach this activity's
	  * IUiListener methods; photo results are then handled by request code.
	  */
	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 分享回调
		CustomApplication.getInstance().getmTencent();
		Tencent.onActivityResultData(requestCode, resultCode, intent, this);
		Cursor cursor = null;
		String filePath="";
		switch (requestCode) {
		case 5:
			break;
		case 101:
			// Uses the file named in imageSeletorFormCamera, since that photo was written to the
			// EXTRA_OUTPUT location.
			filePath=tempFile.getPath();
			if(filePath!=null&&filePath.equals("")!=true){
				newThreadUploadSinglePic(filePath);
			}
			break;
		case 102:
			if (intent != null) {
				Uri uri = intent.getData();
				try {
					// From KITKAT on, content URIs are resolved through FileUtil; older versions
					// read the media DATA column through a managed cursor.
					if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
						filePath=FileUtil.getPath(this,uri);
					}else{
						String[] proj = { MediaStore.Images.Media.DATA };
						cursor = managedQuery(uri, proj, null, null, null);
						int column_index =
						cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				        cursor.moveToFirst();
				        filePath=cursor.getString(column_index);
					} 
				} catch (Exception ex) {
					JEREHDebugTools
							.Sysout(JEREHBaseActivity.class, "onActivityResult",
									Log.ERROR, ex.toString());
				}  finally {
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						cursor.close();
					}
				}
				// Uploads only if a path was resolved; failures above leave filePath empty and are
				// only logged.
				if(filePath!=null&&filePath.equals("")!=true){
					newThreadUploadSinglePic(filePath);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Opens the SMS app with the page address added to a fixed recommendation text; the result
	 * comes back under request code 1002.
	 */
	private void sendSMS(String webUrl) {
		String smsBody = "我正在浏览这个,觉得真不错,推荐给你哦~ 地址:"+webUrl;
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", smsBody);
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(sendIntent,1002);
	}
	/**
	 * Builds a unique tag from the current time, e.g. type "img" gives "img" followed by the
	 * milliseconds; a null type gives the milliseconds alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	/**
	 * Downloads and decodes an image with a 5000 ms connect timeout. Any response other than 200,
	 * or any exception, falls back to the app logo drawable.
	 */
	private Bitmap getBitmap(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if(conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				return BitmapFactory.decodeStream(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return BitmapFactory.decodeResource(this.getResources(),
				R.drawable.logo);
	
	}
	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	public void onResp(BaseResp resp) {
		// Every error code goes to the default branch, so every WeChat response shows the same
		// toast.
		switch (resp.errCode) {
		default:
			Toast.makeText(this, "sdcdd", Toast.LENGTH_LONG).show();
			break;
		}
	}
	/**
	 * Reopens the main screen with this activity's extras and closes this one.
	 */
	private void goToGetMsg() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
	
	/**
	 * On QQ share success it shows a toast and records the share on the server.
	 */
	@Override
	public void onComplete(Object values) {
		Log.i("qqshare", values.toString());
		commonLongToastDefined("分享成功", true);
		newThreadToData();
	}
 	/**
 	 * Reads SHARELOG and SHAREID from the shared object map: 1 records a daily share and 2 a
 	 * question share, and any other value records nothing. Parse or service errors are swallowed,
 	 * and the empty callBack is posted either way.
 	 */
 	public void newThreadToData() {
		try {
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				public void run() {
					try {
 					} catch (Exception ex) {

					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						if (Integer.parseInt(String.valueOf(PlatformConstans.OBJECT_MAP.get("SHARELOG")))==1){
							FindDetailExpertService.shareDailyAction(
									WebviewShareActivity.this,
											Integer.parseInt(String.valueOf(PlatformConstans.OBJECT_MAP.get("SHAREID"))));
							} else if (Integer.parseInt(String.valueOf(PlatformConstans.OBJECT_MAP.get("SHARELOG")))==2){
								FindDetailExpertService.shareQuestionAction(
												WebviewShareActivity.this,
											Integer.parseInt(String.valueOf(PlatformConstans.OBJECT_MAP.get("SHAREID"))));
							}
					} catch (Exception e) {
						}
					handler.post(callBack);
					}
				};
			thread.start();
		} catch (Exception e) {
		}
	}
	@Override
	public void onError(UiError error) {
		Log.i("qqshare", error.toString());
	}
	@Override
	public void onCancel() {
		Log.i("qqshare", "取消");
		
	}
}
