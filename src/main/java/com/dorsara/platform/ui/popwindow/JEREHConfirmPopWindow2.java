/*
 * Shows a full-screen confirmation popup with an HTML-formatted message and one or two buttons. A
 * click dismisses the popup and calls a no-argument method, named by a string, on a
 * caller-supplied object through reflection. init stores the target object and method names on
 * every call, but inflates the view, wires the buttons and creates the PopupWindow only once, then
 * shows it at the bottom centre. The click handlers read the method names through the getters when
 * clicked, so setters or a later init change which method runs. show and dismiss rely on init
 * having created the window.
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

public class JEREHConfirmPopWindow2 {
	private PopupWindow window;
	private View view;
	private Object obj;
	private String confirmMethod;
	private String cancelMethod;

	public void init(Context context, String msg, Object obj,
			String confirmMethod, String cancelMethod, boolean isTwo) {
		try {
			this.obj = obj;
			this.confirmMethod = confirmMethod;
			this.cancelMethod = cancelMethod;

			// The view, its message and the cancel button's visibility are set only on the first
			// call. Later calls reuse them and keep the first msg and isTwo.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.submit_confirm_pop_menu, null);
				TextView textView = (TextView) view
						.findViewById(R.id.confirmMsg);
				textView.setText(Html.fromHtml(msg));
				Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
				Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

				if (!isTwo) {
					cancelBtn.setVisibility(View.GONE);
				} else {
					cancelBtn.setVisibility(View.VISIBLE);
				}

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
	 * An empty name does nothing. Otherwise this finds a public method with no parameters on obj's
	 * class, so "onSave" runs obj.onSave(). Exceptions from the lookup or the invocation are
	 * printed, not rethrown.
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
