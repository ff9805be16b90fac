package com.valdafen.driver_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.login.datacontrol.UserControlService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

import org.robolectric.shadows.ShadowDialog;

/** Shared support of the app's tests: the stand-in server in its starting state, the seeded member's login, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** The seeded member of the stand-in server's data (stubs/server/resources/standin/seed.json). */
	protected static final String MOBILE = "13900000001";
	protected static final String PASSWORD = "123456";

	protected StandInServer server;
	protected Store store;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
		server.reset();
		store = server.store;
		PlatformConstans.OBJECT_MAP.clear();
	}

	/** Logs the seeded member in as DengluViewActivity does: through the login service, kept in the app and locally. */
	protected Member loginSeededMember() {
		UserControlService service = new UserControlService(RuntimeEnvironment.getApplication());
		com.dorsara.platform.activity.utils.DataControlResult result = service.userLogin(MOBILE, PASSWORD);
		assertEquals(result.getResultMessage(), PlatformConstans.CodeFactroy.CODE_SUCCESS, result.getResultCode());
		Member member = (Member) result.getResultObject();
		member.setPwdJm(member.getPassword());
		member.setPassword(PASSWORD);
		CustomApplication.getInstance().setMember(member);
		JEREHDBService.deleteAll(RuntimeEnvironment.getApplication(), Member.class);
		JEREHDBService.saveOrUpdate(RuntimeEnvironment.getApplication(), member);
		return member;
	}

	/** Runs the main looper while background threads work, until the condition holds (fails after 10 s). */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			settle();
		}
	}

	/** Lets pending main-looper work and short background work run. */
	protected void settle() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The control under root that reads label, as a user finds it: shown, and laid out on the screen with a size. */
	protected static View labelled(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (label.equals(((TextView) v).getText().toString()) && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
				return v;
			}
		}
		throw new AssertionError("nothing shows " + label);
	}

	/** A finger pulling the pull-to-refresh list down from its top, as a user refreshes it. */
	protected void pullDown(View pull) {
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 400, 0));
		settle();
	}

	/** The next activity the app asked to start, or null. */
	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The phone's media scanner, which the camera intent of targetSdk 23 needs to hand over its file. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Takes a photo through the camera/gallery dialog the click on id opens; waits for its upload. */
	protected void takePhoto(Activity a, int id) throws Exception {
		int files = store.files.size();
		returnPhoto(a, id);
		waitUntil(() -> store.files.size() > files);
		settle();
	}

	/** Takes a photo through that dialog and hands it back to the screen, without waiting for its upload. */
	protected void returnPhoto(Activity a, int id) throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		a.findViewById(id).performClick();
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
