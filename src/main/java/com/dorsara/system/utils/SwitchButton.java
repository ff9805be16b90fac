/*
 * Switch that passes its new checked state, together with itself, to one OnChangeListener.
 */
package com.dorsara.system.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Switch button: a tap flips it and the OnChangeListener hears the new state.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnChangeListener {
		void onChange(SwitchButton sb, boolean state);
	}

	public void setOnChangeListener(final OnChangeListener listener) {
		// This replaces any listener set earlier through setOnCheckedChangeListener. Switch calls
		// it on every state change, so a setChecked call from code also reaches onChange.
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onChange(SwitchButton.this, isChecked);
			}
		});
	}
}
