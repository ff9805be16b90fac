/*
 * Full-width keyword dialog. showDialog shows it and installs the view from createView. That
 * view's search button passes the trimmed text to the host's public onSearchRefresh(String) by
 * reflection and then closes the dialog; cancel only closes it.
 */
package com.dorsara.system.activity.expert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorsara.platform.ui.BaseDialog;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

/**
 * Keyword search dialog: the keyword typed goes to the page's onSearchRefresh(String).
 */
public class DialogSearchKeyWord extends BaseDialog implements DialogInterface {

	private View view;

	private Object activity;

	public DialogSearchKeyWord(Context context, Object activity) {
		super(context);
		this.activity = activity;
		initWindowAlpha();
	}

	public void showDialog() {
		this.show();
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setContentView(this.createView());
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
	}

	public View createView() {
		// The view is inflated once and reused, so later showDialog calls keep the same listeners
		// and the text typed before.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_search_key_word, null);
			view.findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The text is trimmed, so "  rice " is searched as "rice". Input of blanks
					// only becomes an empty string, which is still passed on.
					reflectMethod(((EditText) view.findViewById(R.id.keyword)).getText().toString().trim());
				}
			});
			view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return view;
	}

	/**
	 * Calls the host's public onSearchRefresh(String), then closes.
	 */
	public void reflectMethod(String keyWord) {
		try {
			// Looks up a method with one String parameter on the host's runtime class. A missing
			// method or a null host is only printed, and the dialog closes either way.
			Method method = activity.getClass().getMethod("onSearchRefresh", String.class);
			method.invoke(activity, keyWord);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.dismiss();
	}
}
