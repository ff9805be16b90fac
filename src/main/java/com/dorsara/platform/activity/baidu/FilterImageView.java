/*
 * Gives press feedback by multiplying the image with gray on touch down and clearing the filter on
 * up or cancel. Every event is still passed to ImageView, so click handling is unchanged.
 */
package com.dorsara.platform.activity.baidu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image darkened while pressed (when clickable).
 */
public class FilterImageView extends ImageView {

	public FilterImageView(Context context) {
		super(context);
	}

	public FilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// only a clickable view gets the matching ACTION_UP
			if (isClickable()) {
				setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			}
			break;
		case MotionEvent.ACTION_UP:
		// Cancel must clear the filter too, for example when a scrolling parent takes the gesture.
		// Otherwise the image would stay gray.
		case MotionEvent.ACTION_CANCEL:
			clearColorFilter();
			break;
		}
		return super.onTouchEvent(event);
	}
}
