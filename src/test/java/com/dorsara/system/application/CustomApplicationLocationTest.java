package com.dorsara.system.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorsara.platform.tools.JEREHPropertiesTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone's position (setting stubs.location) reaches the application's location statics. */
@RunWith(RobolectricTestRunner.class)
public class CustomApplicationLocationTest {

	@After
	public void clearLocation() {
		System.clearProperty("stubs.location");
	}

	/** onCreate asks AMap for one fix; the street stands as the address. */
	@Test
	public void amapFixFillsStatics() {
		System.setProperty("stubs.location", "117.000913,36.675807,山东省,济南市,历下区,泉城路,288");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("山东省", CustomApplication.getProvince());
		assertEquals("济南市", CustomApplication.getCity());
		assertEquals("历下区", CustomApplication.getDistrict());
		assertEquals("泉城路", CustomApplication.getLocAddr());
		assertEquals(36.675807, CustomApplication.getLatitude(), 1e-9);
		assertEquals(117.000913, CustomApplication.getLontitude(), 1e-9);
	}

	/** A Baidu fix fills the same statics with the city code and full address, is saved in "locInfo", and stops the client. */
	@Test
	public void baiduFixFillsStaticsAndLocInfo() {
		shadowOf(Looper.getMainLooper()).idle();
		System.setProperty("stubs.location", "120.38264,36.06733,山东省,青岛市,市南区,香港中路,236");
		CustomApplication app = CustomApplication.getInstance();
		app.mLocationClient.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("青岛市", CustomApplication.getCity());
		assertEquals("236", CustomApplication.cityCode);
		assertEquals("山东省青岛市市南区香港中路", CustomApplication.getLocAddr());
		assertEquals(120.38264, CustomApplication.getLontitude(), 1e-9);
		assertFalse(app.mLocationClient.isStarted());
		SharedPreferences locInfo = new JEREHPropertiesTools(app, "locInfo", Context.MODE_APPEND).getSharePreferences();
		assertEquals("市南区", locInfo.getString("LOC_DISTICT", null));
		assertEquals("236", locInfo.getString("LOC_CITYCODE", null));
	}
}
