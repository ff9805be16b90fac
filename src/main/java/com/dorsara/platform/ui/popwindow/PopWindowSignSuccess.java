package com.dorsara.platform.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valdafen.driver_mobile.R;

/**
 * "签到成功" notice after the daily sign-in; a tap closes it (the host also closes it after a
 * while). The host is not called back.
 */
public class PopWindowSignSuccess extends PopupWindow {

	public PopWindowSignSuccess(Context context, Object obj) {
		super(context);
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.base_pop_sign_success, null);
		mMenuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation1);
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
