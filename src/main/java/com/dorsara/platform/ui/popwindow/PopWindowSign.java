/*
 * Full-screen, dimmed sign-in popup. Its sign button dismisses the popup and then, by reflection,
 * calls a public no-argument gotoSign() on the object passed in. Its close button only dismisses
 * it.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

/**
 * Daily sign-in prompt. The sign button closes it and calls the host's public gotoSign().
 */
public class PopWindowSign extends PopupWindow {

	private View mMenuView;

	public Object object;

	public PopWindowSign(Context context, Object obj) {
		super(context);
		object = obj;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.base_pop_sign, null);
		mMenuView.findViewById(R.id.base_sign_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				gotoSign();
			}
		});
		mMenuView.findViewById(R.id.base_sign_close).setOnClickListener(new View.OnClickListener() {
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

	/**
	 * Looks the method up on the host's runtime class, so only a public gotoSign, declared or
	 * inherited, is found. A missing method, a throwing method or a null host ends in the printed
	 * stack trace and is never thrown.
	 */
	public void gotoSign() {
		try {
			Method cMethod = object.getClass().getMethod("gotoSign");
			cMethod.invoke(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
