/*
 * Layout name for UITextView that adds no behaviour; it can only be built with a context and
 * attributes.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平台文字控件, 即 UITextView (顶部栏的文字按钮).
 */
public class JEREHTextView extends UITextView {

	public JEREHTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
