/*
 * Tests the local area data and the area pickers built on it. setUp copies the shipped database
 * with JEREHDBCopyTools before every test, so the RegisterControlService queries and the
 * SeleteAreaView lists read that table. The tests cover query counts, choosing a province, city
 * and district in the picker dialog, finding the area of a phone number, and turning an address
 * into coordinates with JEREHBDMapTools.
 */
package com.dorsara.platform.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;

import com.dorsara.platform.activity.baidu.JEREHBDMapTools;
import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@Config(application = Application.class)
public class AreaDataTest extends AppTestCase {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new JEREHDBCopyTools(activity).initDB();
	}

	/** The queries of the area cache (CustomApplication) read the shipped table. */
	@Test
	public void shippedAreas() {
		List<Area> provinces = RegisterControlService.getAreaProviceLocal(activity, 0);
		// Parent id 0 gives the top level, and the shipped table holds five provinces there.
		assertEquals(5, provinces.size());
		List<Area> shandong = RegisterControlService.getAreaCityLocal(activity, 370000);
		// The city query returns 16 rows for this province, and only 4 of them have levelId 2. The
		// list mixes levels, so a caller that wants cities must filter by level.
		int cities = 0;
		for (Area a : shandong) {
			cities += a.getLevelId() == 2 ? 1 : 0;
		}
		assertEquals(4, cities);
		assertEquals(16, shandong.size());
	}

	@Test
	public void pickProvinceCityDistrict() {
		SeleteAreaView view = new SeleteAreaView(activity);
		view.onOpenPopWindow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each click must find its name in the list. The city list holds 洛阳市 only after the
		// province click, and the district list holds 西工区 only after the city click, so the order
		// of clicks matters.
		click(dialog, R.id.data_area_province, "河南省");
		click(dialog, R.id.data_area_city, "洛阳市");
		click(dialog, R.id.data_area_district, "西工区");
		dialog.findViewById(R.id.data_area_ok).performClick();

		assertEquals("河南省 洛阳市 西工区", view.getText().toString());
		assertEquals("河南省 洛阳市 西工区", view.getAddress());
		assertEquals(410000, view.getmCurrentProviceId());
		assertEquals(410300, view.getmCurrentCityId());
		assertEquals(410303, view.getmCurrentDistrictId());
		assertEquals("西工区", view.getmCurrentDistrictName());
	}

	@Test
	public void areaFromPhoneNumber() {
		SeleteAreaView view = new SeleteAreaView(activity);
		view.setBaiduArea("13705351234");
		// The text is filled later, so the test waits for it instead of reading it at once.
		waitUntil(() -> view.getText().length() > 0);
		assertEquals("山东省 烟台市", view.getText().toString());
		assertEquals(370600, view.getmCurrentCityId());
	}

	@Test
	public void addressToPoint() {
		Map<String, Double> point = JEREHBDMapTools.getLngAndLat(activity, "山东省烟台市芝罘区");
		assertEquals(121.40, point.get("lng"), 0.001);
		assertEquals(37.54, point.get("lat"), 0.001);
		// An address that cannot be placed gives an empty map, not null.
		assertEquals(0, JEREHBDMapTools.getLngAndLat(activity, "火星").size());
	}

	private static void click(Dialog dialog, int listId, String name) {
		ListView list = (ListView) dialog.findViewById(listId);
		for (int i = 0; i < list.getCount(); i++) {
			// Items are compared to the name with equals, so the list's adapter must hold Strings.
			// performItemClick gets no view and uses the position as the id.
			if (name.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
