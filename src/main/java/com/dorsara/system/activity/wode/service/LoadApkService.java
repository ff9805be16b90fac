/*
 * Shows a notification with an APK download's progress and starts installing the APK once the
 * download reaches 100. onCreate registers a receiver for the download progress broadcast on the
 * application context and then posts the first ongoing notification through initView. Each
 * broadcast carries a fileId. The receiver looks up the matching PhoneLocalFile in the shared
 * Constans.Cache.downFileMap under the key "-1_"+fileId and passes it to mHandler, which redraws
 * the same notification. At 100 the handler removes the map entry, makes the notification an
 * auto-cancel entry that opens the installer, starts the install activity once and stops the
 * service, and onDestroy then unregisters the receiver.
 */
package com.dorsara.system.activity.wode.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.dorsara.platform.activity.utils.DeviceUtil;
import com.dorsara.platform.entity.PhoneLocalFile;
import com.dorsara.platform.tools.constans.Constans;
import com.valdafen.driver_mobile.R;

import java.io.File;

/**
 * 下载APK进度通知
 * 
 * 服务下载完成自动安装 
 */
public class LoadApkService extends Service {
	private NotificationManager mNotificationManager;
	private Notification notification;
	/**
	 * Set the first time the install activity is started, so a later message that also reports 100
	 * or more does not launch the installer again.
	 */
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
		// The receiver is registered on the application context, so onDestroy must unregister it
		// on that same context.
		getApplicationContext().registerReceiver(receiver, filter); // 注册进度事件
		initView();
	}

	/**
	 * Messages with what 0 carry the cached PhoneLocalFile; whatever the code, the notification is
	 * posted again below.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PhoneLocalFile lf = new PhoneLocalFile();
			try {
				if (msg.what == 0) {
					lf = (PhoneLocalFile) msg.obj;
					if (lf.getProcess() >= 100) {
						// Removing the cache entry makes the receiver's containsKey check fail for
						// later broadcasts with this fileId, so no more progress is forwarded.
						Constans.Cache.downFileMap.remove("-1_" + lf.getFileId());
						// Assigning the flags outright drops FLAG_ONGOING_EVENT, so the finished
						// notification can be dismissed and closes when tapped.
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.contentView = null;
						Intent intent = DeviceUtil.installApk2(LoadApkService.this, new File(lf.getFilePath()));
						PendingIntent contentIntent = PendingIntent.getActivity(LoadApkService.this, 0, intent, 0);
						notification.setLatestEventInfo(LoadApkService.this, "下载完成", "文件已下载完毕", contentIntent);
					} else {
						// Reuses the RemoteViews built in initView; with a maximum of 100, a
						// process of 42 shows "下载中···42%" and fills 42 of the bar's 100.
						RemoteViews contentView = notification.contentView;
						contentView.setTextViewText(R.id.rate, "下载中···" + lf.getProcess() + "%");
						contentView.setProgressBar(R.id.file_download_pb, 100, lf.getProcess(), false);
					}
				}
				// Uses id 1, the same as initView, so the existing notification entry is updated
				// rather than a second one being added.
				mNotificationManager.notify(1, notification);
				if (lf.getProcess() >= 100 && !isSuccess) {
					isSuccess = true;
					Intent intent = DeviceUtil.installApk2(LoadApkService.this, new File(lf.getFilePath()));
					// Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK,
					// because there is no calling task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// stopSelf leads to onDestroy, which unregisters the progress receiver.
					LoadApkService.this.stopSelf();
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void initView() {
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.logo;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();

		notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.
				FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.noti_load_apx);
		contentView.setTextViewText(R.id.fileName, "示例科技");
		notification.contentView = contentView;
		// The intent is empty, so the PendingIntent required for contentIntent opens nothing
		// specific while the download is in progress.
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.contentIntent = contentIntent;
		mNotificationManager.notify(1, notification);
	}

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
				// fileId defaults to 0 when the extra is missing; fileId 7 is looked up under the
				// key "-1_7".
				int fileId = intent.getIntExtra("fileId", 0);
				if (Constans.Cache.downFileMap.containsKey("-1_" + fileId)) {
					PhoneLocalFile file = Constans.Cache.downFileMap.get("-1_" + fileId);
					// Hands the file to mHandler, so notification updates and the install step run
					// on the handler's thread and not inside onReceive.
					Message msg = mHandler.obtainMessage();
					msg.what = 0;
					msg.obj = file;
					mHandler.sendMessage(msg);
				}
			}
		}

	}
}
