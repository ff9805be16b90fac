/*
 * Tests two custom views with synthetic input. PullToRefreshListView is driven by gesture, which
 * dispatches a down, five moves and an up. The listener counts calls to onRefresh and
 * onPullUpToLoad in the two fields. CheckListView is given three tags and taps on its children,
 * and the selection it then reports is checked.
 */
package com.dorsara.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullAndTagViewsTest {

	/**
	 * JUnit makes a new instance for each test, so both counters start at zero.
	 */
	private int refreshed;
	private int loaded;

	/** Pulling down at the top refreshes; pushing up with the last row in sight loads the next page. */
	@Test
	public void pullDownRefreshesAndPullUpLoads() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView pull = new PullToRefreshListView(activity);
		pull.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshed++;
			}

			@Override
			public void onPullUpToLoad() {
				loaded++;
			}
		});
		activity.setContentView(pull);
		// Running the main looper lets the list lay out its three rows before the touches arrive.
		shadowOf(Looper.getMainLooper()).idle();

		gesture(pull, 10, 400);
		assertEquals(1, refreshed);
		// The refresh is ended before the push up. The last check shows that the push up loaded
		// the next page without refreshing again.
		pull.onRefreshComplete();
		gesture(pull, 400, 10);
		assertEquals(1, loaded);
		assertEquals(1, refreshed);
	}

	/** The evaluation tags: a tap toggles a tag, except one marked noChecked. */
	@Test
	public void checkListSelection() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CheckListView view = new CheckListView(activity);
		List<Tag> tags = new ArrayList<Tag>();
		for (int i = 1; i <= 3; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setTitle("标签" + i);
			// Only the third tag is marked noChecked.
			tag.setNoChecked(i == 3);
			tags.add(tag);
		}
		view.setTags(tags);
		view.getChildAt(0).performClick();
		// The second tag is tapped twice, so it is selected and then cleared. The tap on the third
		// tag is ignored, which leaves only id 1 selected.
		view.getChildAt(1).performClick();
		view.getChildAt(1).performClick();
		view.getChildAt(2).performClick();
		assertEquals(1, view.getSeleteTag().size());
		assertEquals(1, view.getSeleteTag().get(0).getId());
	}

	private static void gesture(PullToRefreshListView view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			// Moves are spread evenly. From 10 to 400, each step adds 78, giving 88, 166, 244, 322
			// and 400.
			float y = fromY + (toY - fromY) * i / 5;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		// The moves are stamped 10 ms apart, and the up comes 60 ms after the down.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
	}
}
