package com.valdafen.driver_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.SplashActivity;
import com.dorsara.system.activity.wode.SetActivity;
import com.dorsara.system.login.DengluViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start, by touch, on a phone of 360 x 740 dp: the guide, the five tabs, the sign-in, the
 * settings and their dialog. On each screen every control it shows has a size, lies on the screen (or in a list or
 * scroller) and is the view that a touch on its middle reaches.
 */
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTestCase {

	@Test
	public void everyControlOnTheWayInHasASizeOnTheScreenAndTakesATouch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(() -> splash.findViewById(R.id.time).isShown());
		checkControls(splash.getWindow().getDecorView());
		tap(splash.findViewById(R.id.time));
		MainActivity main = (MainActivity) follow(MainActivity.class);
		int[] tabs = { R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5 };
		for (int tab : tabs) {
			tap(main.findViewById(tab));
			checkControls(main.getWindow().getDecorView());
		}

		tap(main.findViewById(R.id.set));
		Activity login = follow(DengluViewActivity.class);
		checkControls(login.getWindow().getDecorView());
		type(login, R.id.userAccount, MOBILE);
		type(login, R.id.userPass1, PASSWORD);
		tap(login.findViewById(R.id.jumpToLogin));
		waitUntil(login::isFinishing);
		Activity set = follow(SetActivity.class);
		checkControls(set.getWindow().getDecorView());
		tap(labelled(set.getWindow().getDecorView(), "清除缓存"));
		checkControls(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Starts the screen the app asked for, as the host does, and checks that it is the one expected. */
	private Activity follow(Class<? extends Activity> expected) {
		Intent next = nextStarted();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity a = Robolectric.buildActivity(expected, next).setup().windowFocusChanged(true).get();
		settle();
		return a;
	}

	private void type(Activity a, int id, String text) {
		tap(a.findViewById(id));
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A finger's press and lift on the middle of the view, sent to its window as the phone sends it; a scroller
	 * holding the view is scrolled to it first. */
	private void tap(View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		settle();
		Rect r = new Rect();
		assertTrue(name(v) + " is not on the screen", v.getGlobalVisibleRect(r));
		View root = v.getRootView();
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
		settle();
	}

	private static void checkControls(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.isClickable()) {
			assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			Rect r = new Rect();
			boolean shown = v.getGlobalVisibleRect(r);
			boolean scrolled = inScroller(v);
			View root = v.getRootView();
			assertTrue(name(v) + " is off the screen", scrolled || shown && r.width() == v.getWidth()
					&& r.height() == v.getHeight() && r.right <= root.getWidth() && r.bottom <= root.getHeight());
			if (shown && !(v instanceof AbsListView)) {
				assertSame(name(v) + " is covered", v, touched(root, r.centerX(), r.centerY()));
			}
		}
		if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				checkControls(g.getChildAt(i));
			}
		}
	}

	/** The view a touch at (x, y) goes to: the topmost one there that takes touches, as a ViewGroup hands them on. */
	private static View touched(View v, int x, int y) {
		Rect r = new Rect();
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View t = touched(g.getChildAt(i), x, y);
				if (t != null) {
					return t;
				}
			}
		}
		return v.isClickable() || v.isLongClickable() ? v : null;
	}

	private static boolean inScroller(View v) {
		for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
			if (p instanceof ScrollView || p instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	private static String name(View v) {
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		return v.getClass().getSimpleName() + "@" + id;
	}
}
