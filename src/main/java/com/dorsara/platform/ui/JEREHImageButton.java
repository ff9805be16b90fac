/*
 * Layout name for UIImageButton that adds no behaviour; it can only be built with a context and
 * attributes.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平台图片按钮, 即 UIImageButton (顶部栏的返回、右侧按钮).
 */
public class JEREHImageButton extends UIImageButton {

	public JEREHImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
