/*
 * Hosts a shop website in a web view with four radio-button tabs that load pages under a base URL.
 * Links the web client opens in a new window start WebviewOnlyActivityNoTitle for a result
 * carrying the current tab id. A result code of 1 brings back the tab named in the result. Back
 * pressed twice within two seconds sends the user to the home screen and kills the process. The
 * static isQuit flag and a single Timer carry that double-press state, and onDestroy clears
 * session cookies and resets both.
 */
package com.dorsara.system.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.ui.JEREHWebViewClient;
import com.dorsara.platform.ui.ProgressWebView;
import com.valdafen.driver_mobile.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class JdMainActivity extends Activity{
	
	/**
	 * Static, so it is shared by every instance. It is set by the first Back press and cleared by
	 * the timer task after 2000 ms or in onDestroy.
	 */
	protected static Boolean isQuit = false;
	
	private ProgressWebView webview;
	/**
	 * Base for the tab paths appended in onClickTabListener.
	 */
	private String url="http://m.jd.com"; 
	/**
	 * Holds the radio button id of the last tab clicked, not an index; it stays 0 until a tab is
	 * picked.
	 */
	private int tab=0;
	/**
	 * The only scheduler for the quit-reset task; it is cancelled in onDestroy.
	 */
	Timer timer = new Timer();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ec_webview);

		webview = (ProgressWebView) findViewById(R.id.contentWebView);
		
		
		
		Map<String,String> extraHeaders = new HashMap<String,String>();
		extraHeaders.put("Cache-control","max-age=60");
		
		webview.loadUrl(url);
		webview.setWebViewClient(new JEREHWebViewClient(getApplicationContext()){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void openNewWindow(String url, int taNum) {
				// The child receives the link URL and the current tab id, with request code 0.
				Intent intent = new Intent(JdMainActivity.this, WebviewOnlyActivityNoTitle.class);
				Bundle data = new Bundle();
				data.putString("url", url);
				data.putInt("tab", tab);
				intent.putExtras(data);
				startActivityForResult(intent, 0);
			}
		});
		
		initTabClick();
	}
	
	
	/**
	 * Each listener reacts only to isChecked being true, so the button being unchecked in the
	 * group triggers no load.
	 */
	public void initTabClick() {
		((RadioButton) findViewById(R.id.rb_1))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							onClickTabListener(R.id.rb_1);
						}
					}
				});
		((RadioButton) findViewById(R.id.rb_2))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							onClickTabListener(R.id.rb_2);
						}
					}
				});
		((RadioButton) findViewById(R.id.rb_3))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							onClickTabListener(R.id.rb_3);
						}
					}
				});
		((RadioButton) findViewById(R.id.rb_4))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							onClickTabListener(R.id.rb_4);
						}
					}
				});
	}
	
	/**
	 * Records the id before switching. rb_2 falls to default, so it is stored and passed on but
	 * loads nothing. For example, rb_3 loads url + /ec/mbr/goods_cart.html.
	 */
	public void onClickTabListener(Integer tab) {
		this.tab = tab;
		switch (tab) {
		case R.id.rb_1:
			webview.loadUrl(url);
			break;
		case R.id.rb_3:
			webview.loadUrl(url+"/ec/mbr/goods_cart.html");
			break;
		case R.id.rb_4:
			webview.loadUrl(url+"/ec/user/user_center.html");
			break;
		default:
			break;
		}
	}
	
	/**
	 * True for the exact root, ignoring case, or for any URL containing one of the four paths. For
	 * example, .../ec/user/user_center.html?x=1 matches.
	 */
	public boolean isTabPage(String url){
		return url.equalsIgnoreCase("http://shop.example/")
		|| url.indexOf("/ec/goods/index.html") >= 0
		|| url.indexOf("/ec/goods/sort.html") >= 0
		|| url.indexOf("/ec/mbr/goods_cart.html") >= 0
		|| url.indexOf("/ec/user/user_center.html") >= 0;
	}

	@Override
	public void onBackPressed() {
		toQuitSystem();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled, and the returned Intent must then carry a tab extra. For
		// rb_3 and rb_4, checking an already checked button fires no listener, so the page is
		// reloaded directly; an already checked rb_1 is left alone.
		if (resultCode == 1) {
			int tab  = data.getExtras().getInt("tab");
			switch (tab) {
			case R.id.rb_1:
				if (!((RadioButton) findViewById(R.id.rb_1)).isChecked()) {
					((RadioButton) findViewById(R.id.rb_1)).setChecked(true);
				} 
				break;
			case R.id.rb_3:
				if (!((RadioButton) findViewById(R.id.rb_3)).isChecked()) {
					((RadioButton) findViewById(R.id.rb_3)).setChecked(true);
				} else {
					onClickTabListener(R.id.rb_3);
				}
				break;
			case R.id.rb_4:
				if (!((RadioButton) findViewById(R.id.rb_4)).isChecked()) {
					((RadioButton) findViewById(R.id.rb_4)).setChecked(true);
				} else {
					onClickTabListener(R.id.rb_4);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The cookie sync manager is created before removing session cookies. The timer is
		// cancelled and the static flag reset so a later instance starts clean.
		CookieSyncManager.createInstance(this);
	    CookieSyncManager.getInstance().startSync();
	    CookieManager.getInstance().removeSessionCookie();
		timer.cancel();
		isQuit = false;
		super.onDestroy();
	}
	
	/**
	 * 退出系统事件的执行
	 */
	public void toQuitSystem() {
		// A first press sets the flag, shows the hint toast and schedules a reset after 2000 ms on
		// the timer thread. A second press inside that window quits.
		if (!isQuit) {
			isQuit = true;//记录下第一次按了返回按钮
			commonToastDefined("\ufffd\u0670\ufffd\u04bb\ufffd\ufffd\ufffd\u02f3\ufffd\u04e6\ufffd\ufffd",16.0f);
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					//超过2秒没有第二次动作就置成false
					isQuit = false;
				}
			};
			timer.schedule(task, 2000);
		} else {
			execQuitSystem(null);
		}
	}
	
	/**
	 * execQuitSystem 回到桌面并结束进程
	 */
	public void execQuitSystem(Integer fromWhere) {
		int sdk_Version = android.os.Build.VERSION.SDK_INT;
		// From API 8 on, it launches the home screen in a new task and then kills its own process.
		// Below 8 it asks ActivityManager to restart the package instead.
		if (sdk_Version >= 8) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			android.os.Process.killProcess(android.os.Process.myPid());
		} else if (sdk_Version < 8) {
			ActivityManager activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			activityMgr.restartPackage(getPackageName());
		}
	}
	
	/**
	 * commonToastDefined 自定义样式的提示框
	 */
	public void commonToastDefined(String msg,float textSize){
		// The text size is applied in dip units, and the toast is centred with a 10-pixel vertical
		// offset.
		View view = getLayoutInflater().inflate(R.layout.jereh_toast_layout, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		message.setText(msg);
		Toast toastStart = new Toast(this);
		toastStart.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 10);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.setView(view);
		toastStart.show();
	}
	
	/**
	 * @Title: clearWebViewCache
	 * @Description: webview 清除缓存
	 */
	public void clearWebViewCache(){
		//清理Webview缓存数据库  
		try {  
		      // Drops the two web view cache databases first, then recursively deletes two cache
		      // folders under the app's files directory if they exist.
		      deleteDatabase("webview.db");  
		      deleteDatabase("webviewCache.db");  
		} catch (Exception e) {  
		    e.printStackTrace();  
		}  
		
		//清除缓存
		File appCacheDir = new File(getApplicationContext().getFilesDir().getAbsolutePath()+"/sevalo_cache");
		File webviewCacheDir = new File(getApplicationContext().getFilesDir().getAbsolutePath()+"/webviewCache");
		
		if(webviewCacheDir.exists()){
			deleteFile(webviewCacheDir);
		}
		
		if(appCacheDir.exists()){
			deleteFile(appCacheDir);
		}
	}
	
	/**
	 * @Title: deleteFile
	 * @Description: 删除文件及文件夹
	 */
	public void deleteFile(File file) {  
		// Works depth first: children are deleted before their folder, since File.delete cannot
		// remove a non-empty directory. A path that does not exist is only logged.
		if (file.exists()) {//判断文件是否存在  
			if (file.isFile()) {//判断是否是文件  
				file.delete();//删除文件   
			} else if (file.isDirectory()) {//否则如果它是一个目录  
				File[] files = file.listFiles();//声明目录下所有的文件 files[];  
				for (int i = 0;i < files.length;i ++) {//遍历目录下所有的文件  
					deleteFile(files[i]);//把每个文件用这个方法进行迭代  
				}  
			}  
			file.delete();//删除文件夹  
		} else {  
			Log.e("jrerror","delete file no exists "+file.getAbsolutePath());  
		}  
	} 
}
