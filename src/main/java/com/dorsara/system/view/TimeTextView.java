package com.dorsara.system.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Verification code button: startTime() disables it and counts 60 seconds down, then puts its text back
 * and enables it again.
 */
public class TimeTextView extends TextView {

	private static final int SECONDS = 60;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int left;

	private boolean counting;

	private CharSequence text;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (left > 0) {
				setText(left + "秒后重发");
				left--;
				handler.postDelayed(this, 1000);
			} else {
				counting = false;
				setText(text);
				setEnabled(true);
			}
		}
	};

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts the countdown; a call while counting starts it again from 60
	 */
	public void startTime() {
		if (!counting) {
			text = getText();
			counting = true;
		}
		handler.removeCallbacks(tick);
		left = SECONDS;
		setEnabled(false);
		tick.run();
	}
}
