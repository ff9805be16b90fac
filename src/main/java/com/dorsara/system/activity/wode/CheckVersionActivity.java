/*
 * Shows the installed version and offers an upgrade when the server reports a newer one. onCreate
 * sets up the view with the upgrade button disabled, then fetches the server version on a worker
 * thread and posts initVersion back to the UI thread. initVersion compares the two versions and
 * enables the button only when the server's is newer. Clicking the button starts LoadApkService
 * and hands a file record built from the server version to the download service.
 */
package com.dorsara.system.activity.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.activity.DownloadFileService;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.DeviceUtil;
import com.dorsara.platform.entity.PhoneLocalFile;
import com.dorsara.platform.tools.JEREHCommNumTools;
import com.dorsara.platform.tools.constans.Constans;
import com.dorsara.system.activity.entity.PhoneCommVersion;
import com.dorsara.system.activity.wode.service.LoadApkService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.valdafen.driver_mobile.R;

public class CheckVersionActivity extends JEREHBaseFormActivity {

	private String versionName;
	private PhoneCommVersion version;
	private TextView versionT;
	private LinearLayout saveBtn;
	private DownloadFileService downloadService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_version);
		// Installed version name, compared segment by segment against the server's in isNew.
		versionName = DeviceUtil.getVersionName(this);
		downloadService = DownloadFileService.newInstance();
		initView();
		newThreadToVersion();
	}

	public void newThreadToVersion() {
		try {
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				public void run() {
					try {
						initVersion();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			new Thread() {
				public void run() {
					try {
						loadVersion();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.post(callBack);
				}
			}.start();
		} catch (Exception e) {
		}
	}

	private void initVersion() {
		// If the server returns no version name, the button stays disabled from initView and its
		// text is unchanged.
		if (version.getVersionName() != null) {
			if (isNew()) {
				saveBtn.setEnabled(true);
				((TextView) this
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)).setText("版本升级");
			} else {
				saveBtn.setEnabled(false);
				((TextView) this
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)).setText("已经是最新版本了");
			}
		}
	}

	

	/**
	 * 比较版本
	 */
	private boolean isNew() {
		// Compares dot-separated segments as integers from the left, and the first unequal pair
		// decides. Example: installed "1.2.9" against server "1.10.0" stops at 10 > 2 and returns
		// true. When all shared segments are equal, the server version counts as newer only if it
		// has more segments: "1.2" against "1.2.1" is true, "1.2.1" against "1.2" is false. A
		// non-numeric segment makes Integer.valueOf throw, and the posted callback catches it.
		if (version != null && version.getVersionName() != null) {
			String[] va1 = versionName.split("[.]");
			String[] va2 = version.getVersionName().split("[.]");
			for (int i = 0; i < va1.length && i < va2.length; i++) {
				if (Integer.valueOf(va2[i]) > Integer.valueOf(va1[i]))
					return true;
				else if (Integer.valueOf(va2[i]) < Integer.valueOf(va1[i]))
					return false;

			}
			if (va2.length > va1.length) {
				return true;
			}
		}
		return false;
	}

	private void loadVersion() {
		// If checkApkVersion throws, version keeps this empty object, so initVersion still has an
		// object to read.
		version = new PhoneCommVersion();
		 version = MyInfoService.checkApkVersion(this);
	}

	private void initView() {
		((TextView) this.findViewById(R.id.top_title)).setText("版本更新");

		versionT = (TextView) this
				.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_unknown);
		saveBtn = (LinearLayout) this.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button);

		String versionName = DeviceUtil.getVersionName(this);
		versionT.setText(Html.fromHtml("e田版本号："
				+ "<font color='#FF9200'>" + versionName
						+ " </font>"));
		saveBtn.setEnabled(false);

		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling before the download starts keeps repeated taps from starting more
				// downloads.
				saveBtn.setEnabled(false);
				loadApp();
			}
		});

	}

	/** 开启后台服务下载app  */
	private void loadApp() {
		// 开启服务
		Intent intent1 = new Intent(this, LoadApkService.class);
		startService(intent1);

		downloadApk();
	}

	/** 开启后台服务下载app  */
	public void downloadApk() {
		try {
			if (isNetworkConnected()) {
				PhoneLocalFile file = saveLocalFileDB();
				// The cache key joins -1 with the file id, so file id 42 gives "-1_42"; -1 is also
				// the index set on the service below.
				Constans.Cache.downFileMap.put("-1" + "_"
						+ file.getFileId(), file);
				downloadService.setDownloadFileIndex(-1);
				downloadService.setContext(this);
				downloadService.setAction("com.valdafen.servec.action.download.process");
				downloadService
						.setDownloadType(1);
				downloadService.download(file);
			} else {
				Toast.makeText(this,
						getString(R.string.control_server_error),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Any failure while building or starting the download, such as a non-numeric
			// attachment id, is caught and only printed.
			e.printStackTrace();
		}
	}

	private boolean isNetworkConnected() {
		boolean flag = DeviceUtil.isNetworkConnected(this);
		return flag;

	}

	private PhoneLocalFile saveLocalFileDB() {
		// Builds the record in memory only. The attachment detail id serves as both business id
		// and file id, and the file path is "etian/etian_apk_<version>.apk" under external
		// storage.
		PhoneLocalFile phoneLocalFile = new PhoneLocalFile();
		phoneLocalFile.setBizId(JEREHCommNumTools
				.getFormatInt(Integer.valueOf(version.getAttachmentDetailId())));
		phoneLocalFile.setEncrypted(0);
		phoneLocalFile.setFileId(JEREHCommNumTools.getFormatInt(Integer.valueOf(version
				.getAttachmentDetailId())));
		phoneLocalFile.setBizType("apk");
		phoneLocalFile.setFileType("apk");
		phoneLocalFile.setDownPath(version.getPathName());
		phoneLocalFile.setFileName("etian_apk_" + version.getVersionName()
				+ ".apk");
		phoneLocalFile.setFilePath(Environment.getExternalStorageDirectory()
				+ "/etian/" + phoneLocalFile.getFileName());
		phoneLocalFile.setState(0);
		phoneLocalFile.setIsFile(false);
		phoneLocalFile.setTotalLength(version.getFileSize());
		return phoneLocalFile;
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public boolean checkFormData() {

		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer arg0) {

	}

	@Override
	public void executeSubmitFormData() {

	}

	public PhoneCommVersion getVersion() {
		return version;
	}

	public void setVersion(PhoneCommVersion version) {
		this.version = version;
	}

}
