package com.dorsara.system.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskThreadTest {

	private Thread startThread;
	private Thread dataThread;
	private String data;

	@Test
	public void setDataRunsOnTheUiThreadAfterStart() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		new TaskThread(new TaskThread.OnThreadLintener() {
			@Override
			public void start() {
				startThread = Thread.currentThread();
				data = "loaded";
				started.countDown();
			}

			@Override
			public void setData() {
				dataThread = Thread.currentThread();
				assertEquals("loaded", data);
			}
		}).newThreadToData();
		started.await(5, TimeUnit.SECONDS);
		for (int i = 0; i < 100 && dataThread == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotSame(Looper.getMainLooper().getThread(), startThread);
		assertSame(Looper.getMainLooper().getThread(), dataThread);
	}

	@Test
	public void noSetDataWhenStartFails() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		new TaskThread().newThreadToData(new TaskThread.OnThreadLintener() {
			@Override
			public void start() {
				started.countDown();
				throw new IllegalStateException("no network");
			}

			@Override
			public void setData() {
				dataThread = Thread.currentThread();
			}
		});
		started.await(5, TimeUnit.SECONDS);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dataThread);
	}
}
