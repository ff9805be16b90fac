/*
 * Shows a centred full-screen message popup with a fixed confirm label and an optional cancel
 * button. A click dismisses the popup and invokes a named method on a caller object through
 * reflection. createConfirmPanelPop stores the target and method names on every call, but builds
 * the view, listeners and window only on the first call. The handlers fetch the method names
 * through the getters when clicked, so later calls or setters redirect them. Errors during setup
 * are logged through JEREHDebugTools rather than thrown.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.tools.JEREHDebugTools;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class JEREHSubmitCallBackPopWindow2 {
	private PopupWindow window;
	private View view;
	private Object obj;
	private String confirmMethod;
	private String cancelMethod;

	public void createConfirmPanelPop(Context context, boolean isTwo,
			Object obj, String confirmMethod, String cancelMethod,
			String message) {
		try {
			this.obj = obj;
			this.confirmMethod = confirmMethod;
			this.cancelMethod = cancelMethod;

			// message and isTwo take effect only when the view is first built. Later calls keep
			// the first text and button layout.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.submit_confirm_pop_menu, null);
				TextView textView = (TextView) view
						.findViewById(R.id.confirmMsg);
				// The message is set as plain text and is not parsed as HTML.
				textView.setText(message);
				Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
				Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

				if (!isTwo) {
					cancelBtn.setVisibility(View.GONE);
				} else {
					cancelBtn.setVisibility(View.VISIBLE);
				}

				confirmBtn.setText("确认");

				confirmBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						execMethod(getConfirmMethod());
					}
				});

				cancelBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						execMethod(getCancelMethod());
					}
				});

			}

			if (window == null) {
				window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

			}

			window.setAnimationStyle(R.style.JEREHPopWindow);
			window.showAtLocation(view, Gravity.CENTER, 0, 0);
		} catch (Exception ex) {
			JEREHDebugTools.Sysout(this.getClass(), "createConfirmPanelPop",
					Log.ERROR, ex);
		}

	}

	/**
	 * The target must be a public method with one Integer parameter. It is always called with
	 * null, so its argument cannot tell it which button was pressed.
	 */
	public void execMethod(String eventName) {
		try {
			Method cMethod = obj.getClass().getMethod(eventName,
					Class.forName("java.lang.Integer"));
			// Wrapping null in an array passes one null argument. A bare null would be taken as an
			// empty argument array and fail against a one-parameter method.
			cMethod.invoke(obj, new Object[] { null });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isShow() {
		if (window == null) {
			return false;
		} else {
			return window.isShowing();
		}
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
