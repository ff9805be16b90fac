/*
 * A radio button carrying a string value taken from JEREHUI attribute index 6. Only the
 * Context-only constructor sets the ui_radio_selector drawable.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.valdafen.driver_mobile.R;

public class UIRadioButton extends RadioButton {
	
	private String value;
	
	public UIRadioButton(Context context) {
		super(context);
		setButtonDrawable(R.drawable.ui_radio_selector);
	}

	public UIRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);

		value = UIUntils.getFormatUIText(array
				.getString(6));
		
		
		array.recycle();
	}

	public String getValue() {
		// The formatter runs on every read, so a value given through setValue is formatted the
		// same way as one from XML.
		return UIUntils.getFormatUIText(this.value);
	}

	public void setValue(String value) {
		this.value = value;
	}
}
