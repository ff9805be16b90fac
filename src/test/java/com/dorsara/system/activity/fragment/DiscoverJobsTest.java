/*
 * Covers the discover tab of MainActivity, the eight grid tiles it shows, its QR button, and the
 * plain web screens the tiles open, WebviewOnlyActivity2 and IndexFragment. Tests open
 * MainActivity through openDiscover, which selects tab rb_3 and discards the one intent that
 * selection starts, so later nextStarted() calls see only the test's own clicks. Screens started
 * by tiles are then built from their intents with Robolectric. Behaviour records are read from the
 * inherited store through behaviour(), which returns null until the record appears.
 */
package com.dorsara.system.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsara.platform.activity.baidu.BaiduMapView4GasStationActivity;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.dorsara.system.activity.expert.WebviewShareActivity;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.login.DengluViewActivity;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.ExpertCompoundActivity;
import com.valdafen.driver_mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The discover tab: its page, its eight tiles and the QR scan; the plain web page the tiles open. */
public class DiscoverJobsTest extends AppTestCase {

	@Test
	public void theTabShowsItsPageAndItsTilesWaitForLogin() {
		MainActivity main = openDiscover();
		// The tab's views belong to the fragment placed in content_frame, so its title and WebView
		// are looked up under that fragment's view.
		View tab = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		assertEquals("发现", ((TextView) tab.findViewById(R.id.top_title)).getText().toString());
		WebView page = (WebView) tab.findViewById(R.id.contentWebView);
		assertEquals(SystemConstant.H5URL + "/wei/work/driver/app_driver_discover.jsp", shadowOf(page).getLastLoadedUrl());
		GridView tiles = (GridView) main.findViewById(R.id.nsdk_string_cruise_new_guide_title);
		// All eight tiles are present even before login.
		assertEquals(8, tiles.getAdapter().getCount());

		// With no member logged in, a tile leads to DengluViewActivity and leaves loginToClass
		// unset.
		tiles.performItemClick(null, 2, 0);
		assertEquals(DengluViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(PlatformConstans.CommParams.loginToClass);
	}

	@Test
	public void eachTileOpensItsScreenOrPageWithItsTitle() {
		loginSeededMember();
		MainActivity main = openDiscover();
		GridView tiles = (GridView) main.findViewById(R.id.nsdk_string_cruise_new_guide_title);
		// Each row gives the title, the started screen class and the url extra; a null url means
		// only the class is checked.
		Object[][] expected = {
				{ "社区动态", WebviewShareActivity.class, SystemConstant.urlExpertH5(0, 1000) },
				{ "问答", WebviewShareActivity.class, SystemConstant.urlExpertH5(1, 1000) },
				{ "专家大院", ExpertCompoundActivity.class, null },
				{ "维修站", WebviewOnlyActivity2.class, SystemConstant.urlH5(1) },
				{ "加油站", BaiduMapView4GasStationActivity.class, null },
				{ "农技课堂", WebviewShareActivity.class, SystemConstant.urlH5(9) },
				{ "农机快贷", WebviewOnlyActivity2.class, SystemConstant.urlH5(3) },
				{ "新闻资讯", WebviewShareActivity.class, SystemConstant.urlExpertH5(6, 1000) } };
		for (int i = 0; i < expected.length; i++) {
			// Every click must start exactly one screen, so the i-th nextStarted() pairs with the
			// i-th row.
			tiles.performItemClick(null, i, i);
			Intent next = nextStarted();
			assertEquals(((Class<?>) expected[i][1]).getName(), next.getComponent().getClassName());
			if (expected[i][2] != null) {
				assertEquals(expected[i][2], next.getStringExtra("url"));
				assertEquals(expected[i][0], next.getStringExtra("title"));
			}
		}
		// Waits on record 162 and then reads 155, which the test expects to be stored by then.
		waitUntil(() -> behaviour("162") != null);
		assertEquals("打开社区动态", behaviour("155").get("description"));
	}

	@Test
	public void aCommunityPageAskingForTheHomePageBringsTheMainScreenToItsFirstTab() {
		loginSeededMember();
		MainActivity main = openDiscover();
		((GridView) main.findViewById(R.id.nsdk_string_cruise_new_guide_title)).performItemClick(null, 0, 0);
		Intent opened = nextStarted();
		// The page is built from the very intent the tile started, so its result can be sent back
		// to main as the answer to that request.
		WebviewShareActivity page = Robolectric.buildActivity(WebviewShareActivity.class, opened).setup().get();
		page.handler("goindex", null);
		assertTrue(page.isFinishing());
		// Feeding the page's result code and intent to main plays the return from the finished
		// page; main is then expected to check its first tab rb_1.
		shadowOf(main).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		settle();
		assertTrue(((RadioButton) main.findViewById(R.id.rb_1)).isChecked());
	}

	@Test
	public void theQrButtonAsksTheScanner() {
		// The scanner activity and a SCAN filter with the default category are registered so the
		// implicit intent resolves.
		ComponentName scanner = new ComponentName("com.google.zxing.client.android", "ScanActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
		IntentFilter scan = new IntentFilter("com.google.zxing.client.android.SCAN");
		scan.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, scan);
		MainActivity main = openDiscover();
		main.findViewById(R.id.topRightBtn5).performClick();
		assertEquals("com.google.zxing.client.android.SCAN", nextStarted().getAction());
	}

	@Test
	public void aPlainPageKeepsLinksInsideAndClosesAtTheSiteRoot() {
		loginSeededMember();
		// Tile 3 opens WebviewOnlyActivity2 on urlH5(1).
		WebviewOnlyActivity2 page = openFromTile(3);
		assertEquals("维修站", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.contentWebView);
		assertEquals(SystemConstant.urlH5(1), shadowOf(web).getLastLoadedUrl());

		String link = SystemConstant.H5URL + "/wei/repair/owner/station_detail.jsp?id=1";
		// Returning true means the client handled the link by loading it into the same WebView, so
		// the screen stays open.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		assertFalse(page.isFinishing());
		// The root URL configured as sys.url.root finishes the screen instead of loading.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SystemConfig.get("sys.url.root"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void backAtTheFirstPageLeavesAndLogsThePagesBehaviour() {
		loginSeededMember();
		WebviewOnlyActivity2 page = openFromTile(6);
		// The back press comes at the first page, so it finishes the screen and records that
		// screen's own behaviour.
		page.onBackPressed();
		assertTrue(page.isFinishing());
		waitUntil(() -> behaviour("169") != null);
		assertEquals("农机快贷返回主页", behaviour("169").get("description"));

		// No title extra is passed, so the nsdk_string_rg_nav_direction_southwest view is expected
		// hidden and a different record, 206, is written on back.
		Bundle data = new Bundle();
		data.putString("url", SystemConstant.H5URL + "/wei/other.jsp");
		WebviewOnlyActivity2 untitled = Robolectric.buildActivity(WebviewOnlyActivity2.class,
				new Intent().putExtras(data)).setup().get();
		assertEquals(View.GONE, untitled.findViewById(R.id.nsdk_string_rg_nav_direction_southwest).getVisibility());
		untitled.onBackPressed();
		waitUntil(() -> behaviour("206") != null);
		assertEquals("e田返回主页", behaviour("206").get("description"));
	}

	@Test
	public void anIndexPageOpensNewWindowsOnThePageScreenWithItsTab() {
		// A bare Activity hosts the fragment; commitNow attaches it synchronously so its view
		// exists below.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		IndexFragment index = new IndexFragment(SystemConstant.H5URL + "/xy_ec/index.html", host, R.id.rb_3);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, index).commitNow();
		WebView web = (WebView) index.getView().findViewById(R.id.contentWebView);
		assertEquals(SystemConstant.H5URL + "/xy_ec/index.html", shadowOf(web).getLastLoadedUrl());

		String goods = SystemConstant.H5URL + "/ec/goods/index.html";
		// A link on the site is loaded in place with "?device=1" appended: .../ec/goods/index.html
		// becomes .../ec/goods/index.html?device=1.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods);
		assertEquals(goods + "?device=1", shadowOf(web).getLastLoadedUrl());
		// The cart link instead starts WebviewOnlyActivityNoTitle for a result, carrying the URL
		// and the tab id the fragment was given.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SystemConstant.H5URL + "/ec/cart.html");
		Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(WebviewOnlyActivityNoTitle.class.getName(), next.getComponent().getClassName());
		assertEquals(SystemConstant.H5URL + "/ec/cart.html", next.getStringExtra("url"));
		assertEquals(R.id.rb_3, next.getIntExtra("tab", 0));
	}

	private MainActivity openDiscover() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Selecting rb_3 shows the discover tab; settle() runs its posted work and the intent it
		// starts is dropped.
		main.findViewById(R.id.rb_3).performClick();
		settle();
		nextStarted();
		return main;
	}

	/** the page a tile of the discover tab opens, started */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T openFromTile(int tile) {
		MainActivity main = openDiscover();
		((GridView) main.findViewById(R.id.nsdk_string_cruise_new_guide_title)).performItemClick(null, tile, tile);
		Intent next = nextStarted();
		try {
			// The started screen's class is loaded by name from the intent and built with that
			// intent, so callers get the concrete activity type they assign to.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** the behaviour log the server holds under this id */
	private Map<String, String> behaviour(String id) {
		for (Map<String, String> b : store.behaviours) {
			if (id.equals(b.get("behaviorId"))) {
				return b;
			}
		}
		return null;
	}
}
