/*
 * Builds and shows an upgrade prompt for a version that has a name. Accepting starts
 * CheckVersionActivity, and cancelling only closes the dialog. show redisplays the dialog from the
 * last successful init, and does nothing if none was built.
 */
package com.dorsara.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorsara.system.activity.entity.PhoneCommVersion;
import com.dorsara.system.activity.wode.CheckVersionActivity;

/**
 * New version notice: "升级" opens the version screen, which downloads and installs the new version.
 */
public class VersionUpdateDialog {

	private AlertDialog dialog;

	public void init(final Activity activity, PhoneCommVersion version) {
		// If the version or its name is missing, no dialog is built and any dialog from an earlier
		// call is kept.
		if (version == null || version.getVersionName() == null) {
			return;
		}
		dialog = new AlertDialog.Builder(activity).setTitle("发现新版本 " + version.getVersionName())
				.setMessage("是否升级到新版本？")
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.startActivity(new Intent(activity, CheckVersionActivity.class));
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
