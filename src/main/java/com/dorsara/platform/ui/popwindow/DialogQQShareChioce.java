/*
 * A bottom share dialog whose first two buttons send a fixed QQ share bundle through the Tencent
 * SDK. The third button calls the activity object's public onShareClickListener(Integer) with 3 by
 * reflection and then dismisses. The Tencent instance is created once in the constructor from the
 * application context. qqShare casts ctx to JEREHBaseActivity, so the dialog must be built with
 * such an activity as its context. The view is inflated once and its listeners are reused on later
 * shows.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.BaseDialog;
import com.valdafen.driver_mobile.R;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Method;

public class DialogQQShareChioce extends BaseDialog implements DialogInterface {

	private View view;
	
	public float alpha = PlatformConstans.UserContants.DIALOG_BACKGROUND_ALPHA;
	
	
	private Object activity;
	
	private Context ctx;

	/**
	 * SDK handle used by qqShare for every share.
	 */
	private Tencent mTencent;
	
	public DialogQQShareChioce(Context context, Object activity) {
		super(context);
		this.ctx = context;
		this.activity = activity;
		// The application context keeps the SDK handle from holding the activity itself.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		initWindowAlpha();
	}

	public void showDialog() {
		this.show();
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setContentView(this.createView());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
		
	}
	public View createView() {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_chioce, null);
			view.findViewById(R.id.share1).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The window is hidden but not dismissed on the QQ paths, unlike the third
					// button, whose reflective call dismisses.
					hide();
					qqShare(1);
				}
			});
			view.findViewById(R.id.share2).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					hide();
					try {
						qqShare(2);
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
					DialogQQShareChioce.this.dismiss();

				}
			});
		}
		return view;
	}
	
	
	/**
	 * Looks up a public onShareClickListener taking an Integer on the activity object. Lookup or
	 * invocation failures are printed, and dismiss runs in every case.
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
		this.dismiss();
	}
	
	private void qqShare(int idx){
		Bundle params = new Bundle();
		// The bundle carries the share type, title, summary, target link and image link read by
		// the SDK.
		params.putInt("req_type", 1);
		params.putString("title", "e田农户");
		params.putString("summary", "e田农户是生活类的软件");
		params.putString("targetUrl","http://connect.qq.com/");
		params.putString("imageUrl",
				SystemConfig.get("sys.url.root") + "xy_ec/resources/images/logo.png");
		// Index 1 (first button) sends the plain bundle; index 2 adds cflag; index 0 is never
		// passed by the buttons.
		switch (idx) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			// Opens the QZone share directly
			params.putInt("cflag", 1);
			break;
		}
		// A ctx that is not a JEREHBaseActivity fails the cast with ClassCastException. The
		// listener is null, so the share result is not reported back here.
		mTencent.shareToQQ((JEREHBaseActivity)ctx,params,null);
	}
	

	public void share() {
		
	}

	public void cancel() {
		super.cancel();
	}

	public void dismiss() {
		super.dismiss();
	}
}
