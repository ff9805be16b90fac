package com.dorsara.system.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.valdafen.driver_mobile.R;

/**
 * Loading dialog: a spinner with a message.
 */
public class CustomProgressDialog extends Dialog {

	/**
	 * theme is used when it names a style; anything else (callers pass a colour) gets the
	 * comm_progressdlg style.
	 */
	public CustomProgressDialog(Context context, int theme) {
		super(context, isStyle(context, theme) ? theme : R.style.comm_progressdlg);
	}

	private static boolean isStyle(Context context, int id) {
		try {
			return "style".equals(context.getResources().getResourceTypeName(id));
		} catch (Exception e) {
			return false;
		}
	}

	public CustomProgressDialog createDialog() {
		setContentView(R.layout.core_progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);
		return this;
	}

	public CustomProgressDialog setMessage(String message) {
		TextView msg = (TextView) findViewById(R.id.core_loading_msg);
		if (msg != null) {
			msg.setText(message);
		}
		return this;
	}
}
