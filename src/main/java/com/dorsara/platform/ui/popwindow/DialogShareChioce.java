/*
 * A bottom share dialog with three share buttons and a cancel button. Each share button hides the
 * window and then calls the activity object's public onShareClickListener(Integer) by reflection
 * with 1, 2 or 3. It dismisses the dialog afterwards. The view and its listeners are built once
 * and reused, so showDialog can be called again on the same instance.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.BaseDialog;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class DialogShareChioce extends BaseDialog implements DialogInterface {

	private View view;
	
	public float alpha = PlatformConstans.UserContants.DIALOG_BACKGROUND_ALPHA;
	
	/**
	 * Receiver of the share callback; it needs a public onShareClickListener(Integer) method, or
	 * the call fails silently apart from a printed trace.
	 */
	private Object activity;
	
	private Context ctx;

	public DialogShareChioce(Context context, Object activity) {
		super(context);
		this.ctx = context;
		this.activity = activity;
		initWindowAlpha();
	}

	public void showDialog() {
		this.show();
		// A choice hid the window before dismissing it; show() does not make it visible again.
		getWindow().getDecorView().setVisibility(View.VISIBLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setContentView(this.createView());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(lp);
		// Touching outside the content cancels the dialog, which reports no share choice.
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * The cached view keeps its listeners, so they are attached only on the first call.
	 */
	public View createView() {
		if (view == null) {

			view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_chioce, null);
		
			view.findViewById(R.id.share1).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The window is hidden before the callback, so anything the callback shows
					// appears without the dialog on top.
					hide();

					reflectMethod(1);

				}
			});
			
			view.findViewById(R.id.share2).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					hide();

					try {
						reflectMethod(2);
					} catch (ActivityNotFoundException e) {
					}

				}
			});
			
			view.findViewById(R.id.share3).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					hide();

					try {
						reflectMethod(3);
					} catch (ActivityNotFoundException e) {
					}

				}
			});
			
			view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					DialogShareChioce.this.dismiss();

				}
			});
		}
		return view;
	}
	/**
	 * Every exception from the lookup or the invoked method is caught and printed, so the callback
	 * cannot stop the dismiss below.
	 */
	public void reflectMethod(Integer tag) {
		try {

			@SuppressWarnings("unchecked")
			Method cMethod = activity.getClass().getMethod("onShareClickListener",
					Class.forName("java.lang.Integer"));
			cMethod.invoke(activity, tag);

		} catch (Exception e) {

			e.printStackTrace();

		}
		// Runs whether or not the callback succeeded, always closing the dialog after a share
		// choice.
		this.dismiss();
	}
	public void cancel() {
		super.cancel();

	}

	public void dismiss() {
		super.dismiss();
	}
}
