/*
 * Drives TimeTextView's resend countdown on Robolectric's paused main looper. startTime disables
 * the view and shows 60 seconds. Each idled second counts down by one, and after the sixtieth the
 * original label and the enabled state come back.
 */
package com.dorsara.system.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeTextViewTest {

	@Test
	public void countsDownSixtySecondsThenAllowsAResend() {
		TimeTextView view = new TimeTextView(RuntimeEnvironment.getApplication());
		view.setText("获取验证码");
		view.startTime();
		assertFalse(view.isEnabled());
		assertEquals("60秒后重发", view.getText().toString());
		// Idling 59 seconds leaves one tick to go, so the text reads 1 rather than 0; the next
		// second ends the countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("1秒后重发", view.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(view.isEnabled());
		assertEquals("获取验证码", view.getText().toString());
	}
}
