/*
 * Opens the system picker for images on first creation and hands the choice back: a picked uri
 * returns as RESULT_OK with the uri as data and FileUtil.getPath's result (null when unresolved)
 * under "imagePath", anything else as RESULT_CANCELED; the screen finishes after one answer.
 */
package com.dorsara.platform.picpicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorsara.platform.tools.FileUtil;

/**
 * Image picker: opens the album and returns the picked image (data uri, extra "imagePath") to the
 * caller.
 */
public class ImageUploadActivity extends Activity {

	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when recreated from saved state, so a rotation does not open a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Intent result = new Intent();
			result.setData(uri);
			result.putExtra("imagePath", FileUtil.getPath(this, uri));
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
