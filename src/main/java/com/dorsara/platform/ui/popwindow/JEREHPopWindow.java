/*
 * Shows a full-screen confirmation popup whose message and both button labels are HTML. A click
 * dismisses the popup and passes a code to a named method on a caller object through reflection: 1
 * for confirm, 0 for cancel. init stores the target and method names, builds the view and window
 * only once, then shows the popup at the bottom centre. The listeners read the method names
 * through the getters when clicked, so setters change the target method without rebuilding the
 * view. show reapplies the animation style before showing, and both show and dismiss need init to
 * have created the window.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class JEREHPopWindow {
	private PopupWindow window;
	private View view;
	private Object obj;
	private String confirmMethod;
	private String cancelMethod;

	/**
	 * The view is built only once, so later calls keep the first texts. obj and the method names
	 * are replaced each time. Any exception is logged and not rethrown, and nothing is shown.
	 */
	public void init(Context context, String msg, Object obj, String confirmMethod, String cancelMethod,
	    String confirmText,String cancelText) {
		try {
			this.obj = obj;
			this.confirmMethod = confirmMethod;
			this.cancelMethod = cancelMethod;

			if (view == null) {
				view = LayoutInflater.from(context).inflate(
				    R.layout.submit_confirm_pop_menu, null);
				TextView textView = (TextView) view
				    .findViewById(R.id.confirmMsg);
				textView.setText(Html.fromHtml(msg));
				Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
				Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

				// Html.fromHtml lets a label carry simple markup; a string without tags shows as
				// written.
				confirmBtn.setText(Html.fromHtml(confirmText));				
				confirmBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						execMethod(getConfirmMethod(), 1);
					}
				});
				cancelBtn.setText(Html.fromHtml(cancelText));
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
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The target must be a public method taking one Integer, so "onChoice" runs obj.onChoice(1) or
	 * obj.onChoice(0). A method declared with an int parameter is not matched by getMethod. An
	 * empty name does nothing, and errors are printed rather than thrown.
	 */
	public void execMethod(String eventName, Integer eventCode) {
		if(!eventName.equalsIgnoreCase("")){
			try {
				Method cMethod = obj.getClass().getMethod(eventName, Class.forName("java.lang.Integer"));
				cMethod.invoke(obj, eventCode);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns false until init has created a window, and the window's current showing state after
	 * that.
	 */
	public boolean isShow() {
		if (window == null) {
			return false;
		}
		return window.isShowing();
	}

	public void dismiss() {
		window.dismiss();
	}

	public void show() {
		window.setAnimationStyle(R.style.JEREHPopWindow);
		window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
