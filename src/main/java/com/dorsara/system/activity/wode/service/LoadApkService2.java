/*
 * Listens for the same download progress broadcast as the notifying download service, without
 * showing any notification. onCreate registers the receiver on the application context, and
 * onDestroy unregisters it. For each fileId found in Constans.Cache.downFileMap under
 * "-1_"+fileId, the receiver sends the cached PhoneLocalFile to mHandler as a what-0 message. The
 * handler reads that payload into a local and does nothing more with it.
 */
package com.dorsara.system.activity.wode.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dorsara.platform.entity.PhoneLocalFile;
import com.dorsara.platform.tools.constans.Constans;

/**
 * 接收下载APK进度广播的服务
 */
public class LoadApkService2 extends Service {
	
	private boolean isSuccess;
	private DownloadApkProcessReceiver receiver;
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	public void onCreate() {
		super.onCreate();
		receiver = new DownloadApkProcessReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valdafen.servec.action.download.process");
		// Registered on the application context, which is why onDestroy unregisters on
		// getApplicationContext() as well.
		getApplicationContext().registerReceiver(receiver, filter); // 注册进度事件
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PhoneLocalFile lf = new PhoneLocalFile();
			try {
				if (msg.what == 0) {
					lf = (PhoneLocalFile) msg.obj;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	/**
	 * 在onDestroy()方法中，取消广播
	 */
	public void onDestroy() {
		super.onDestroy();
		getApplicationContext().unregisterReceiver(receiver);
	}

	/**
	 * 广播接收器
	 */
	class DownloadApkProcessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.valdafen.servec.action.download.process")) {
				int fileId = intent.getIntExtra("fileId", 0);
				// A missing fileId extra reads as 0, giving the key "-1_0"; broadcasts whose key
				// is not in the cache are ignored.
				if (Constans.Cache.downFileMap.containsKey("-1_" + fileId)) {
					PhoneLocalFile file = Constans.Cache.downFileMap.get("-1_" + fileId);
					Message msg = mHandler.obtainMessage();
					msg.what = 0;
					msg.obj = file;
					mHandler.sendMessage(msg);
				}
			}
		}

	}
}
