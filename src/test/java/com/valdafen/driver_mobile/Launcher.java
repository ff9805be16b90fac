package com.valdafen.driver_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorsara.system.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the program: the stand-in server, then the app under Robolectric from SplashActivity, doing the host's
 * part (starting each activity and service the app asks for, giving the window focus) and printing each screen it
 * reaches. On a first run it taps the guide's "跳过" as the user would.
 * Run: mvn -B -q test -Dtest=Launcher -Dlaunch.seconds=20
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		StandInServer.start();
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 20);
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
		System.out.println("screen: " + screen.getClass().getName());
		while (System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View skip = screen.findViewById(R.id.time);
			if (skip != null && skip.isShown()) {
				skip.performClick();
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(c, next).setup().windowFocusChanged(true).get();
				System.out.println("screen: " + c.getName());
			}
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null && service.getComponent() != null) {
				Class<? extends Service> c = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(c, service).create().startCommand(0, 1);
				System.out.println("service: " + c.getName());
			}
		}
	}
}
