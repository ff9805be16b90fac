/*
 * A full-screen confirmation popup. init stores a target object and two method names, inflates the
 * layout on first use, and shows the message parsed as HTML above confirm and cancel buttons. Each
 * button dismisses the popup and calls its named public no-argument method on the target by
 * reflection. The method names are read at click time, so a later init or setter redirects the
 * buttons. The message text is set only on the first init, because the view is kept. show and
 * dismiss need a prior init, as the window is created there.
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

public class JEREHConfirmPopWindow {

		private PopupWindow window;
	
		private View view;

		/**
		 * Target whose public no-argument methods the buttons call.
		 */
		private Object obj;
		
		private String confirmMethod;

		private String cancelMethod;
		
		public void init(Context context ,String msg, Object obj,String confirmMethod, String cancelMethod) {
			try {
				this.obj = obj;
				this.confirmMethod = confirmMethod;
				this.cancelMethod = cancelMethod;
				// On later calls the old view is reused, so the message passed to those calls is
				// not shown; the first message stays.
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.submit_confirm_pop_menu, null);
					TextView textView = (TextView)view.findViewById(R.id.confirmMsg);
					textView.setText(Html.fromHtml(msg));
					
					
					Button confirmBtn = (Button)view.findViewById(R.id.confirmBtn);
					Button cancelBtn = (Button)view.findViewById(R.id.cancelBtn);
					confirmBtn.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
	                        dismiss();
	                        // The getter reads the current name at click time; the 1 passed here
	                        // and the 0 for cancel are not forwarded to the method.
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
					// The window fills its parent and is created once; later inits reuse it with
					// the cached view.
					window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				}
				window.setAnimationStyle(R.style.JEREHPopWindow);
				// Anchored at bottom centre with zero offset, though the full-size window covers
				// the whole screen anyway.
				window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} catch (Exception ex) {
				ex.getStackTrace();
				// Any failure while building or showing, such as a context without a window token,
				// is logged and the popup is not shown.
				Log.e("Systemout", ex.toString());
			}
		}
		
		
		// Invokes the named no-arg method on obj; param is not passed on
		public void execMethod(String method, Integer param){
			// An empty name skips the call, so passing "" leaves that button only dismissing. The
			// name must not be null, because this check runs outside the try.
			if (!method.equalsIgnoreCase("")) {
				try {
						Method cMethod = obj.getClass().getMethod(method);
						cMethod.invoke(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public boolean isShow(){
			// Reports false before the first init instead of failing on the missing window.
			return window==null?false:window.isShowing();
		}
		
		public void show() {
			// Needs init to have run, because window and view are created there.
			window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
		public void dismiss() {
			// Needs init to have run; the buttons call this before invoking their methods.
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
