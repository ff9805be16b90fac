/*
 * Shows a centred full-screen popup with the message of a submission result and a single confirm
 * button. A click passes 1 or 0 to a named method on a caller object through reflection, depending
 * on whether the result code matches CODE_SUCCESS. A null result is replaced with a failure result
 * carrying a fixed message. The view, listeners and window are built once, while the target
 * object, the method names and the result change on every call. Because the code is read from the
 * result field at click time, it follows the latest call.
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

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHDebugTools;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class JEREHSubmitCallBackPopWindow3 {
	private PopupWindow window;
	private View view;
	private Object obj;
	private String confirmMethod;
	private String cancelMethod;
	private DataControlResult result;

	/**
	 * The view is built only once, but its message is set from the current result on every call.
	 * result itself is refreshed on every call and is read at click time.
	 */
	public void createConfirmPanelPop(Context context,
			DataControlResult controlResult, Object obj, String confirmMethod,
			String cancelMethod, String confirmFailureMsg) {
		try {
			this.obj = obj;
			this.confirmMethod = confirmMethod;
			this.cancelMethod = cancelMethod;

			this.result = controlResult;

			// This substitute keeps the getResultMessage and getResultCode calls below from
			// failing on a null result.
			if (controlResult == null) {
				// 网络没有连接
				result = new DataControlResult(
						PlatformConstans.CodeFactroy.CODE_FAILURE, "网络连接异常,请稍后再试...");
			}

			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.submit_confirm_pop_menu, null);
				TextView textView = (TextView) view
						.findViewById(R.id.confirmMsg);
				textView.setText(result.getResultMessage());
				Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
				Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

				// The cancel button is hidden for every result. Its listener stays wired and would
				// use the cancel method name if the button were shown.
				cancelBtn.setVisibility(View.GONE);

				confirmBtn.setText("确认");

				confirmBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						// For example, a result whose code equals CODE_SUCCESS, ignoring case,
						// sends 1. Any other code, including the null-result substitute, sends 0.
						execMethod(
								getConfirmMethod(),
								(result.getResultCode()
										.equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS) ? 1
										: 0));
					}
				});

				cancelBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						execMethod(
								getCancelMethod(),
								(result.getResultCode()
										.equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS) ? 1
										: 0));
					}
				});

			}
			((TextView) view.findViewById(R.id.confirmMsg)).setText(result.getResultMessage());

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
	 * Needs a public method taking one Integer. There is no empty-name check, so a null or unknown
	 * name only prints the exception.
	 */
	public void execMethod(String eventName, Integer eventCode) {
		try {
			Method cMethod = obj.getClass().getMethod(eventName,
					Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, eventCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns false before the first call has created a window, and the window's showing state
	 * after that.
	 */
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
