package com.dorsara.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Drop-down filter tab bar. CopyOfZhuceViewActivity2 only declares a field of this type and never sets
 * it, so the view has no members beyond its constructors yet.
 */
public class ExpandTabView extends LinearLayout {

	public ExpandTabView(Context context) {
		super(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
