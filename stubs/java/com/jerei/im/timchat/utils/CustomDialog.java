// Stands for the vendor IM library's plain dialog and its builder.
package com.jerei.im.timchat.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {

		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public CustomDialog create() {
			return new CustomDialog(context);
		}
	}
}
