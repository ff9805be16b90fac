package com.dorsara.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dorsara.platform.constans.PlatformConstans;

/**
 * <p>
 * Description: 底部弹出的选择对话框基类 (拍照、分享)
 * </p>
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	/**
	 * Call from the constructor, before show: no title, docked at the bottom, the screen behind
	 * dimmed by DIALOG_BACKGROUND_ALPHA.
	 */
	public void initWindowAlpha() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = PlatformConstans.UserContants.DIALOG_BACKGROUND_ALPHA;
		window.setAttributes(lp);
	}
}
