/*
 * Fetches the server version on a worker thread when created, then shows a VersionUpdateDialog for
 * it on the UI thread. Any exception from the fetch is swallowed, and the dialog step still runs.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.VersionUpdateDialog;
import com.dorsara.system.activity.entity.PhoneCommVersion;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.valdafen.driver_mobile.R;

/**
 * 版本更新
 */
public class CheckVersionActivity2 extends JEREHBaseFormActivity {

	private String versionName;
	private PhoneCommVersion version;
	private VersionUpdateDialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_changephone);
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
					}
					handler.post(callBack);
				}
			}.start();
		} catch (Exception e) {
		}
	}

	private void initVersion() {

		updateAPP(version);

	}

	public void updateAPP(final PhoneCommVersion version) {
		// The first call builds the dialog and initializes it with the version; later calls only
		// show the existing dialog, so a version passed in then is not used.
		if (updateDialog == null) {
			updateDialog = new VersionUpdateDialog();
			updateDialog.init(this, version);
		} else {
			updateDialog.show();
		}

	}

	private void loadVersion() {
		version = new PhoneCommVersion();
		version = MyInfoService.checkApkVersion(this);
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public boolean checkFormData() {

		// checkFormData always reports this form as invalid.
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer arg0) {

	}

	@Override
	public void executeSubmitFormData() {

	}

}
