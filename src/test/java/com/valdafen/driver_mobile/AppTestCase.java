package com.valdafen.driver_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.login.datacontrol.UserControlService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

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

	/** The next activity the app asked to start, or null. */
	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
