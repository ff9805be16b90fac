/*
 * Inherits all behavior from UIButton, only passing the inflation constructor's arguments through.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平台按钮, 即 UIButton.
 */
public class JEREHButton extends UIButton {

	public JEREHButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
