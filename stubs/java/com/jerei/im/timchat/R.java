// Stand-in for the vendor IM library's R: each name is the app's resource of the same name.
package com.jerei.im.timchat;

public final class R {
	public static final class drawable {
		public static final int faile_tip = com.valdafen.driver_mobile.R.drawable.faile_tip;
		public static final int h5_loading = com.valdafen.driver_mobile.R.drawable.h5_loading;
	}
	public static final class string {
		public static final int control_success = com.valdafen.driver_mobile.R.string.control_success;
	}
}
