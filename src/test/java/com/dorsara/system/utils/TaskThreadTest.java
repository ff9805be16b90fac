package com.dorsara.system.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The job tests hold start() then setData() on the UI thread; this holds the branch where start() fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskThreadTest {

	private volatile Thread worker;
	private boolean dataSet;

	@Test
	public void noSetDataWhenStartFails() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		new TaskThread().newThreadToData(new TaskThread.OnThreadLintener() {
			@Override
			public void start() {
				worker = Thread.currentThread();
				started.countDown();
				throw new IllegalStateException("no network");
			}

			@Override
			public void setData() {
				dataSet = true;
			}
		});
		assertTrue(started.await(10, TimeUnit.SECONDS));
		// once the worker has ended, whatever it posted is in the main looper's queue
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dataSet);
	}
}
