/*
 * Shows a full-screen two-button confirmation popup with an HTML message in small text and
 * caller-chosen button labels. A click dismisses the popup and runs a named no-argument method on
 * a caller object through reflection. init records the target and method names on every call, but
 * builds the view, labels and listeners only when no view exists yet, and creates the PopupWindow
 * only once. The listeners fetch the method names through the getters when clicked, so the latest
 * init or setter values apply. The popup appears at the bottom centre, and show and dismiss need a
 * prior successful init.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class JEREHConfirmPopWindowTwoBtn {
	private PopupWindow window;
	private View view;
	private Object obj;
	private String confirmMethod;
	private String cancelMethod;

	public void init(Context context, String msg, Object obj,
			String confirmMethod, String cancelMethod, String confirmBtnText,
			String cancelBtnText) {
		try {
			this.obj = obj;
			this.confirmMethod = confirmMethod;
			this.cancelMethod = cancelMethod;

			// The message and both button labels come only from the call that builds the view. A
			// later init with different texts still shows the old ones.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.submit_confirm_pop_menu, null);
				TextView textView = (TextView) view
						.findViewById(R.id.confirmMsg);
				textView.setText(Html.fromHtml(msg));
				// setTextSize with a bare number uses scaled-pixel units, so the message follows
				// the user's font scale.
				textView.setTextSize(12);
				Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
				Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

				confirmBtn.setText(confirmBtnText);
				cancelBtn.setText(cancelBtnText);

				confirmBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						execMethod(getConfirmMethod(), 1);
					}
				});

				cancelBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						execMethod(getCancelMethod(), 0);
					}
				});

			}

			if (window == null) {
				window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

			}

			window.setAnimationStyle(R.style.JEREHPopWindow);
			window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		} catch (Exception ex) {
			ex.getStackTrace();
			Log.e("Systemout", ex.toString());
		}
	}

	/**
	 * An empty name skips the call. Otherwise only a public method with no parameters is matched,
	 * and errors from the lookup or the invocation are printed rather than thrown.
	 */
	public void execMethod(String eventName, Integer eventCode) {
		if(!eventName.equalsIgnoreCase("")){
			try {
				Method cMethod = obj.getClass().getMethod(eventName);
				cMethod.invoke(obj);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean isShow() {
		if (window == null) {
			return false;
		} else {
			return window.isShowing();
		}
	}

	public void show() {
		window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void dismiss() {
		window.dismiss();
	}

	public PopupWindow getWindow() {
		return window;
	}

	public void setWindow(PopupWindow window) {
		this.window = window;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public String getConfirmMethod() {
		return confirmMethod;
	}

	public void setConfirmMethod(String confirmMethod) {
		this.confirmMethod = confirmMethod;
	}

	public String getCancelMethod() {
		return cancelMethod;
	}

	public void setCancelMethod(String cancelMethod) {
		this.cancelMethod = cancelMethod;
	}

}
