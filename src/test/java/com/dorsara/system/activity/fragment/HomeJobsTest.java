/*
 * Drives the home tab of MainActivity and the screens it leads to: city choice, nearby work, the
 * find-work list with its sorts, filters, search and paging, the demand detail, the quote form and
 * its confirmation, and the gas-station map with navigation. Each test runs with the
 * stubs.location system property set to the JINAN position, which is cleared afterwards. Tests
 * edit the inherited store where they need other server data, then open screens by clicking
 * through and building each started intent with Robolectric. Helpers under the two section
 * comments perform the user's steps and read what lists, dialogs, toasts and popups show; list
 * helpers unwrap header adapters so positions count data rows only.
 */
package com.dorsara.system.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.activity.baidu.BaiduMapView4GasStationActivity;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.entity.Banners;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.shouye.CityChangeActivity;
import com.dorsara.system.activity.shouye.FindWorksListActivity;
import com.dorsara.system.activity.shouye.XuqiudanBaojiaViewActivity;
import com.dorsara.system.activity.shouye.XuqiudanBaojiachenggongViewActivity;
import com.dorsara.system.activity.shouye.XuqiudanBaojiaquerenViewActivity;
import com.dorsara.system.activity.shouye.XuqiudanBianjijishouxinxiViewActivity;
import com.dorsara.system.activity.shouye.ZuoyexuqiudanXiangqingViewActivity;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.activity.wode.UserWorkActivity;
import com.dorsara.system.activity.wode.service.WeatherControlService;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.helper.activity.BNavigatorActivity;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.model.PhoneLatLng;
import com.dorsara.system.model.WeatherInfo;
import com.dorsara.system.view.ChildViewPager;
import com.jerei.im.timchat.ui.ChatActivity;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

/** The home tab and the demand screens it opens (find work, detail, quote), and the gas-station map. */
public class HomeJobsTest extends AppTestCase {

	/** Lixia district of Jinan: the works of the seed lie at Jinan, Qingdao, Zhengzhou; the gas stations around Jinan */
	private static final String JINAN = "117.02,36.67,山东省,济南市,历下区,泉城路,0531";

	/**
	 * The view clicked to change city and read as the city name shown in the title.
	 */
	private static final int CITY = R.id.nsdk_string_rp_on2off_network_error;

	@Before
	public void atJinan() {
		// Set before any screen is built so the located position is Jinan; its first field,
		// 117.02, is the longitude later expected as the navigation's start_x.
		System.setProperty("stubs.location", JINAN);
	}

	@After
	public void clearLocation() {
		// Cleared so the position does not carry into other test classes.
		System.clearProperty("stubs.location");
	}

	/** 13: the located city and its weather, the server's banners (kept on the phone, turning every 3 s, opening the page of the one shown), the nearby works nearest first (kept on the phone). */
	@Test
	public void homeTabShowsCityWeatherBannersAndNearbyWork() {
		loginSeededMember();
		MainActivity main = home().get();
		waitUntil(() -> text(main, CITY).equals("济南市"));
		// The expected weather is read through the same service for the same city, so the screen
		// is compared with it rather than with fixed values.
		List<WeatherInfo> weather = WeatherControlService.getWeatherInfo(main, "济南市");
		waitUntil(() -> text(main, R.id.weather_title).equals(weather.get(0).getTempature()));
		assertEquals(weather.get(0).getType(), text(main, R.id.type_today));
		assertEquals(weather.get(3).getWeek(), text(main, R.id.week_today4));
		main.findViewById(R.id.tianqixiala).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tianqiyubao).getVisibility());

		ListView works = (ListView) main.findViewById(R.id.nsdk_string_rg_menu_set_via_pt_btn);
		// The three seeded works come nearest first: 401, then 402, then 403.
		waitUntil(() -> workIds(works).equals(Arrays.asList(401, 402, 403)));
		assertEquals("小麦收割", text(row(works, 0), R.id.nsdk_string_common_alert_cancel));
		// The same works are also saved in the farm_work table on the phone.
		assertEquals(3, JEREHDBService.list(main, FarmWork.class, "SELECT * FROM farm_work").size());

		ViewGroup points = (ViewGroup) main.findViewById(R.id.ll_points);
		// Two banners mean two page dots, and both must be saved locally as files before the pager
		// is checked.
		waitUntil(() -> points.getChildCount() == 2 && bannersKept(main));
		ChildViewPager banners = (ChildViewPager) main.findViewById(R.id.viewpager);
		int shown = banners.getCurrentItem();
		// Advancing the main looper by 3 s must turn the pager on by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown + 1, banners.getCurrentItem());
		// A single touch opens the page of the banner shown, as WebviewOnlyActivity2 with that
		// banner's title and URL.
		banners.onSingleTouch();
		Intent page = started(WebviewOnlyActivity2.class);
		assertEquals("农机快贷", page.getStringExtra("title"));
		assertEquals(server.root + "h5/wei/banner/loan.jsp", page.getStringExtra("url"));
	}

	/** 13: a city picked on CityChangeActivity stands in the title over the located one, with its weather (another than Jinan's). */
	@Test
	public void cityChangedFromTheTitle() {
		// The controller is kept so the lifecycle can be driven after the city is picked.
		ActivityController<MainActivity> home = home();
		MainActivity main = home.get();
		waitUntil(() -> text(main, CITY).equals("济南市"));
		main.findViewById(CITY).performClick();
		CityChangeActivity pick = Robolectric.buildActivity(CityChangeActivity.class, started(CityChangeActivity.class))
				.setup().get();
		assertEquals("济南市", text(pick, R.id.city_located));
		ListView cities = (ListView) pick.findViewById(R.id.city_list);
		// A province row lists its cities; picking a city finishes CityChangeActivity.
		pickRow(cities, "河南省");
		pickRow(cities, "洛阳市");
		assertTrue(pick.isFinishing());

		// Main shows the picked city after it comes back to the front, so it is taken through stop
		// and restart.
		home.pause().stop().restart().start().resume();
		assertEquals("洛阳市", text(main, CITY));
		List<WeatherInfo> weather = WeatherControlService.getWeatherInfo(main, "洛阳市");
		waitUntil(() -> text(main, R.id.tempature_today).equals(weather.get(0).getTempature()));
		assertEquals(weather.get(0).getFengxiang() + weather.get(0).getFengli(), text(main, R.id.fengli_today));
	}

	/** 13: the shortcuts open their screens; "找活干", "维修站", "加油站" and "我的接单" ask for the login first. */
	@Test
	public void shortcutsOpenTheirScreensBehindTheLogin() {
		MainActivity main = home().get();
		main.findViewById(R.id.zhaohuogan).performClick();
		started(DengluViewActivity.class);
		// Only zhaohuogan remembers its screen for after login; weixiuzhan leaves loginToClass
		// null, and moreList opens its list without login.
		assertEquals(FindWorksListActivity.class, PlatformConstans.CommParams.loginToClass);
		main.findViewById(R.id.weixiuzhan).performClick();
		started(DengluViewActivity.class);
		assertNull(PlatformConstans.CommParams.loginToClass);
		main.findViewById(R.id.moreList).performClick();
		started(FindWorksListActivity.class);

		// After login the same shortcuts open their screens directly, and weixiuzhan opens the
		// repair page with its URL and title.
		loginSeededMember();
		main.findViewById(R.id.zhaohuogan).performClick();
		started(FindWorksListActivity.class);
		main.findViewById(R.id.weixiuzhan).performClick();
		Intent repair = started(WebviewOnlyActivity2.class);
		assertEquals(SystemConstant.urlH5(1), repair.getStringExtra("url"));
		assertEquals("维修站", repair.getStringExtra("title"));
		main.findViewById(R.id.zuoyebao).performClick();
		started(BaiduMapView4GasStationActivity.class);
		main.findViewById(R.id.myMachine).performClick();
		started(UserWorkActivity.class);
	}

	/** 13: when the server has no work nearby, the works kept on the phone stay on the list. */
	@Test
	public void nearbyWorkKeptOnThePhoneWhenTheServerHasNone() {
		FarmWork kept = new FarmWork();
		kept.setId(9);
		kept.setCropname("大豆");
		kept.setWorkTypeName("收获");
		kept.setDistance("3");
		kept.setExpectPrice("30");
		kept.setWorkBeginTime("06-01");
		kept.setMemberStatus("0");
		// One work is saved on the phone before the screen opens, with an id the seeded works do
		// not use.
		JEREHDBService.saveOrUpdate(RuntimeEnvironment.getApplication(), kept);
		// Every seeded work is given workStatus 541, which this test expects to leave the server
		// with no nearby work to return.
		for (Store.FarmWork w : store.farmWorks) {
			w.workStatus = "541";
		}
		MainActivity main = home().get();
		ListView works = (ListView) main.findViewById(R.id.nsdk_string_rg_menu_set_via_pt_btn);
		// The weather title filling in marks that loading has run; settle() then lets the list
		// update so the check sees the final rows.
		waitUntil(() -> !text(main, R.id.weather_title).isEmpty());
		settle();
		assertEquals(Arrays.asList(9), workIds(works));
		// The row's label joins crop name and work type, 大豆 and 收获 here.
		assertEquals("大豆收获", text(row(works, 0), R.id.nsdk_string_common_alert_cancel));
	}

	/** 13: a province tapped twice before its cities come is not taken for the picked city. */
	@Test
	public void provinceTappedTwiceStillListsItsCities() {
		CityChangeActivity pick = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
		ListView cities = (ListView) pick.findViewById(R.id.city_list);
		waitUntil(() -> position(cities, "河南省") >= 0);
		int i = position(cities, "河南省");
		// The second tap lands before the cities replace the provinces and must not be taken as a
		// city, so CITYSELETE stays unset until 洛阳市 is picked.
		cities.performItemClick(row(cities, i), i, i);
		cities.performItemClick(row(cities, i), i, i);
		assertNull(PlatformConstans.OBJECT_MAP.get("CITYSELETE"));
		pickRow(cities, "洛阳市");
		assertEquals("洛阳市", PlatformConstans.OBJECT_MAP.get("CITYSELETE"));
	}

	/** 14: "找活干": the four sorts, the region, the crop and the keyword, each done by the server. */
	@Test
	public void findWorkSortsAndFiltersOnTheServer() {
		// Giving the third work a score of 95 puts 403 first when sorting by 评价最高.
		store.farmWorks.get(2).score = 95;
		loginSeededMember();
		FindWorksListActivity find = findWork();
		ListView rows = rows(find);
		ListView sorts = (ListView) find.findViewById(R.id.seleteView1).findViewById(R.id.core_expand_list);
		// The order the server returns before any sort is picked: 402, 401, 403.
		waitUntil(() -> workIds(rows).equals(Arrays.asList(402, 401, 403)));
		find.findViewById(R.id.selete1).performClick();
		pickRow(sorts, "价格最高");
		waitUntil(() -> workIds(rows).equals(Arrays.asList(401, 402, 403)));
		// The picked sort's label replaces the sort button's text.
		assertEquals("价格最高", text(find, R.id.nsdk_cruise_time_tv));
		find.findViewById(R.id.selete1).performClick();
		pickRow(sorts, "评价最高");
		waitUntil(() -> workIds(rows).equals(Arrays.asList(403, 401, 402)));
		find.findViewById(R.id.selete1).performClick();
		pickRow(sorts, "距离最近");
		waitUntil(() -> workIds(rows).equals(Arrays.asList(401, 402, 403)));

		find.findViewById(R.id.selete2).performClick();
		ListView provinces = (ListView) find.findViewById(R.id.core_ssq_province);
		waitUntil(() -> provinces.getCount() > 1);
		pickRow(provinces, "山东省");
		// With Shandong and all its cities, 403 drops out, leaving 401 and 402, the works the seed
		// places in Shandong.
		pickRow((ListView) find.findViewById(R.id.core_ssq_city), "全部");
		waitUntil(() -> workIds(rows).equals(Arrays.asList(401, 402)));

		find.findViewById(R.id.selete3).performClick();
		pickRow((ListView) find.findViewById(R.id.seleteView3).findViewById(R.id.core_expand_list), "玉米");
		// Filters combine: within Shandong, only 402 has the crop 玉米.
		waitUntil(() -> workIds(rows).equals(Arrays.asList(402)));

		search(find, "小麦");
		// No work in the remaining set matches 小麦, so the list is empty and tempImgPanel shows.
		waitUntil(() -> workIds(rows).isEmpty());
		assertEquals(View.VISIBLE, find.findViewById(R.id.tempImgPanel).getVisibility());
	}

	/** 14: ten works a page, the next page on pull-up; pull-down loads the first page again without the keyword. */
	@Test
	public void findWorkPagesOnPullUpAndRefreshesOnPullDown() throws Exception {
		// Adds twelve copies of the three seeded works, cycling 0, 1, 2, with ids 500 to 511, so
		// the server holds fifteen works.
		for (int i = 0; i < 12; i++) {
			Store.FarmWork w = store.farmWorks.get(i % 3);
			Store.FarmWork copy = new Store.FarmWork();
			// Every public field is copied by reflection, so each copy carries its original's
			// crop, place and dates before the id is replaced.
			for (Field f : Store.FarmWork.class.getFields()) {
				f.set(copy, f.get(w));
			}
			copy.id = 500 + i;
			store.farmWorks.add(copy);
		}
		loginSeededMember();
		FindWorksListActivity find = findWork();
		ListView rows = rows(find);
		// The first page holds ten works; pulling up at the end loads the remaining five, giving
		// fifteen.
		waitUntil(() -> workIds(rows).size() == 10);
		pull(find, -200);
		waitUntil(() -> workIds(rows).size() == 15);

		search(find, "玉米");
		// 玉米 matches work 402 and the four copies made from it (i = 1, 4, 7, 10), five in all.
		waitUntil(() -> workIds(rows).size() == 5);
		pull(find, 300);
		// Pulling down reloads the first page without the keyword, so ten rows return.
		waitUntil(() -> workIds(rows).size() == 10);
	}

	/** 15: the demand shows; the favourite is kept by the server and toggles back; contact opens the conversation; quote opens the form. */
	@Test
	public void demandDetailFavouriteContactAndQuote() {
		loginSeededMember();
		ZuoyexuqiudanXiangqingViewActivity detail = detail(0);
		Store.FarmWork w = store.farmWorks.get(0);
		assertEquals("刘大伯", text(detail, R.id.t1));
		// The start date is read as yyyy-MM-dd: characters 5 and 6 give the month and those from 8
		// the day, shown as MM月dd日.
		assertEquals(w.begin.substring(5, 7) + "月" + w.begin.substring(8) + "日", text(detail, R.id.t10));
		assertEquals("小麦收割", text(detail, R.id.t7));
		assertEquals("距开始2天", text(detail, R.id.t4));
		// Opening the detail also counts one look on the server for that work.
		waitUntil(() -> text(detail, R.id.shoucang).equals("收藏") && w.looks == 1);

		detail.findViewById(R.id.shoucang).performClick();
		waitUntil(() -> text(detail, R.id.shoucang).equals("取消收藏"));
		// The favourite is a record on the server tied to work 401, and tapping again deletes it.
		assertEquals(1, store.collects.size());
		assertEquals(401, store.collects.get(0).workId);
		detail.findViewById(R.id.shoucang).performClick();
		waitUntil(() -> text(detail, R.id.shoucang).equals("收藏"));
		assertTrue(store.collects.isEmpty());

		View screen = detail.getWindow().getDecorView();
		labelled(screen, "联系农户").performClick();
		// Contact opens ChatActivity on the farmer's chat identity farmer_11.
		assertEquals("farmer_11", started(ChatActivity.class).getStringExtra("identify"));
		labelled(screen, "我要报价").performClick();
		started(XuqiudanBaojiaViewActivity.class);
		// The quote screen finds its demand through FABUXUQIUDAN, holding the work id.
		assertEquals(401, PlatformConstans.OBJECT_MAP.get("FABUXUQIUDAN"));
	}

	/** 15: a favourite the server refuses (the demand withdrawn meanwhile) is not shown as kept. */
	@Test
	public void favouriteRefusedByTheServerIsNotShownAsKept() {
		loginSeededMember();
		ZuoyexuqiudanXiangqingViewActivity detail = detail(0);
		waitUntil(() -> text(detail, R.id.shoucang).equals("收藏"));
		// Removing the work from the store after the detail loaded makes the server refuse the
		// favourite.
		store.farmWorks.remove(0);
		detail.findViewById(R.id.shoucang).performClick();
		// The button is disabled while the request runs; once it is enabled again the result has
		// been applied.
		waitUntil(() -> detail.findViewById(R.id.shoucang).isEnabled());
		assertEquals("收藏失败", toast());
		assertEquals("收藏", text(detail, R.id.shoucang));
	}

	/** 16: the quote is checked, confirmed and made an order on the server, then the success page. */
	@Test
	public void quoteMadeAnOrderOnTheServer() {
		loginSeededMember();
		XuqiudanBaojiaViewActivity form = quoteForm(0);
		form.findViewById(R.id.jishouxinxi).performClick();
		Activity driver = Robolectric.buildActivity(XuqiudanBianjijishouxinxiViewActivity.class,
				started(XuqiudanBianjijishouxinxiViewActivity.class)).setup().get();
		// The driver information screen is confirmed as it stands and must finish.
		labelled(driver.getWindow().getDecorView(), "确定").performClick();
		assertTrue(driver.isFinishing());
		// 100 mu at a price of 55 with 2 machines, arriving three days from today.
		fill(form, "100", "55", "2");
		// Ticks the work agreement, which the form checks before going on.
		form.findViewById(R.id.isbaozhen).performClick();
		form.findViewById(R.id.baojia).performClick();
		XuqiudanBaojiaquerenViewActivity confirm = Robolectric
				.buildActivity(XuqiudanBaojiaquerenViewActivity.class, started(XuqiudanBaojiaquerenViewActivity.class))
				.setup().get();
		// The confirmation names the logged-in member and phone as the quoter.
		assertEquals("报价人：张铁柱  13900000001", text(confirm, R.id.t1));
		confirm.findViewById(R.id.baojiaqueren).performClick();
		// The order is made off the main thread; the success screen starting marks its end.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent done = started(XuqiudanBaojiachenggongViewActivity.class);

		Store.Quote q = store.quotes.get(0);
		assertEquals(401, q.workId);
		assertEquals(100, q.mushu);
		assertEquals("55", q.price);
		assertEquals(2, q.machineSum);
		// The arrival date picked in the dialog is stored as the ISO date three days on.
		assertEquals(day(3), q.arriveDate);
		// The new quote's id is handed to the success screen through MACHINEORDERID.
		assertEquals(q.id, PlatformConstans.OBJECT_MAP.get("MACHINEORDERID"));
		XuqiudanBaojiachenggongViewActivity success = Robolectric.buildActivity(XuqiudanBaojiachenggongViewActivity.class, done)
				.setup().get();
		ListView more = (ListView) success.findViewById(R.id.nsdk_string_rg_menu_set_via_pt_btn);
		// The success screen loads three more works into its list.
		waitUntil(() -> more.getAdapter().getCount() == 3);
	}

	/** 16: the form's checks: the price outside 1–999, more mu than asked, the agreement left unticked. */
	@Test
	public void quoteFormRefusesWhatItChecks() {
		loginSeededMember();
		XuqiudanBaojiaViewActivity form = quoteForm(0);
		// A price of 1000 is outside 1 to 999 and is refused first.
		fill(form, "100", "1000", "2");
		form.findViewById(R.id.isbaozhen).performClick();
		form.findViewById(R.id.baojia).performClick();
		assertEquals("期望价格介于1~999(元)", toast());
		// 121 mu exceeds the mu the demand asks for; the agreement ticked above is still ticked.
		fill(form, "121", "55", "2");
		form.findViewById(R.id.baojia).performClick();
		assertEquals("亩数超出需求亩数", toast());
		// The next click unticks the agreement again, so the otherwise valid quote is refused for
		// it.
		fill(form, "100", "55", "2");
		form.findViewById(R.id.isbaozhen).performClick();
		form.findViewById(R.id.baojia).performClick();
		assertEquals("作业协议未勾选", toast());
		// None of the refused attempts may start a screen.
		assertNull(nextStarted());
	}

	/** 16: with too little margin for the deposit, the quote is kept and the popup leads to RechargeMarginActivity. */
	@Test
	public void quoteWithTooLittleMarginLeadsToRecharge() {
		loginSeededMember();
		XuqiudanBaojiaViewActivity form = quoteForm(1);
		// Work 402's demand needs a deposit of 200.00 per machine, more than the seeded member's
		// margin covers.
		waitUntil(() -> text(form, R.id.needMoney).equals("200.00元/台"));
		fill(form, "80", "40", "1");
		form.findViewById(R.id.baojia).performClick();
		XuqiudanBaojiaquerenViewActivity confirm = Robolectric
				.buildActivity(XuqiudanBaojiaquerenViewActivity.class, started(XuqiudanBaojiaquerenViewActivity.class))
				.setup().get();
		confirm.findViewById(R.id.baojiaqueren).performClick();
		waitUntil(() -> popup(confirm) != null);
		assertEquals("保证金余额不足!是否去充值?", ((TextView) popup(confirm).findViewById(R.id.confirmMsg)).getText().toString());
		// The quote is still stored, with additionalStatus 609, while the popup asks to recharge.
		assertEquals(609, store.quotes.get(0).additionalStatus);
		popup(confirm).findViewById(R.id.confirmBtn).performClick();
		started(RechargeMarginActivity.class);
		// BAOZHENGJINJS is set to "1" for the recharge screen.
		assertEquals("1", PlatformConstans.OBJECT_MAP.get("BAOZHENGJINJS"));
	}

	/** 17: "加油站" from the home tab: the stations near the position are marked; a station's name starts the navigation to it. */
	@Test
	public void gasStationsMarkedAndNavigatedTo() throws Exception {
		loginSeededMember();
		MainActivity main = home().get();
		main.findViewById(R.id.zuoyebao).performClick();
		BaiduMapView4GasStationActivity map = Robolectric
				.buildActivity(BaiduMapView4GasStationActivity.class, started(BaiduMapView4GasStationActivity.class))
				.setup().get();
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// The first station in the store is the one tapped and navigated to.
		JSONObject near = store.stations.getJSONObject(0);
		// Markers appear only after the stations load, so the tap is repeated until an info window
		// opens.
		waitUntil(() -> tap(mapView, near) != null);
		View info = tap(mapView, near);
		assertEquals(near.getString("name"), text(info, R.id.nsdk_string_rp_toast_fail_dest4_deviate));
		assertEquals("0531-86001001", text(info, R.id.nsdk_string_route_plan_mod_avoid_trafficjam));

		info.findViewById(R.id.nsdk_string_rp_toast_fail_dest4_deviate).performClick();
		settle();
		Intent route = started(BNavigatorActivity.class);
		// end_x is the station's longitude and start_x the located longitude from JINAN.
		assertEquals(near.getDouble("lng"), route.getDoubleExtra("end_x", 0), 1e-6);
		assertEquals(117.02, route.getDoubleExtra("start_x", 0), 1e-6);
	}

	/** 17: the station and the position are degrees, so the navigation is handed them as such (BD09LL). */
	@Test
	public void gasStationNavigationTakesDegrees() throws Exception {
		loginSeededMember();
		BaiduMapView4GasStationActivity map = Robolectric.buildActivity(BaiduMapView4GasStationActivity.class).setup().get();
		PhoneLatLng station = new PhoneLatLng();
		station.setLat(36.6583);
		station.setLng(117.0412);
		// Calls the activity's handler directly with a station at index 0, skipping the map tap.
		map.onClickMapAppeal(0, station);
		settle();
		assertEquals("BD09LL", started(BNavigatorActivity.class).getStringExtra("coord_type"));
	}

	// ---- the user's steps

	private ActivityController<MainActivity> home() {
		// setup() builds and resumes main, settle() runs posted work, and every intent it started
		// is drained so tests see only their own.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		while (nextStarted() != null) {
		}
		return c;
	}

	private FindWorksListActivity findWork() {
		MainActivity main = home().get();
		main.findViewById(R.id.zhaohuogan).performClick();
		return Robolectric.buildActivity(FindWorksListActivity.class, started(FindWorksListActivity.class)).setup().get();
	}

	/** the home tab's nearby work at position i, opened */
	private ZuoyexuqiudanXiangqingViewActivity detail(int i) {
		MainActivity main = home().get();
		ListView works = (ListView) main.findViewById(R.id.nsdk_string_rg_menu_set_via_pt_btn);
		// Waits until all three nearby works are listed so position i exists.
		waitUntil(() -> workIds(works).size() == 3);
		works.performItemClick(row(works, i), i, i);
		return Robolectric.buildActivity(ZuoyexuqiudanXiangqingViewActivity.class,
				started(ZuoyexuqiudanXiangqingViewActivity.class)).setup().get();
	}

	private XuqiudanBaojiaViewActivity quoteForm(int i) {
		ZuoyexuqiudanXiangqingViewActivity detail = detail(i);
		detail.findViewById(R.id.baojia).performClick();
		return Robolectric.buildActivity(XuqiudanBaojiaViewActivity.class, started(XuqiudanBaojiaViewActivity.class))
				.setup().get();
	}

	/** mu, price, the arrival date three days on (picked in the dialog), machines */
	private void fill(XuqiudanBaojiaViewActivity form, String mu, String price, String machines) {
		((TextView) form.findViewById(R.id.t5)).setText(mu);
		((TextView) form.findViewById(R.id.t6)).setText(price);
		((TextView) form.findViewById(R.id.sum)).setText(machines);
		form.findViewById(R.id.t7).performClick();
		// The date field opens a DatePickerDialog, read as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] d = day(3).split("-");
		// DatePicker months count from 0, so the ISO month is lowered by one: -06- becomes 5.
		picker.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Today plus the given days as ISO yyyy-MM-dd, the form in which quotes store arriveDate.
	 */
	private static String day(int in) {
		return LocalDate.now().plusDays(in).toString();
	}

	/** opens the search bar and types the keyword, as the key goes up */
	private void search(FindWorksListActivity find, String keyword) {
		// Clicking topRightBtn5 opens the search bar; the click is skipped when the bar already
		// shows, as on a second search.
		if (find.findViewById(R.id.nsdk_shortcutcontroller_bottombar).getVisibility() != View.VISIBLE) {
			find.findViewById(R.id.topRightBtn5).performClick();
		}
		TextView edit = (TextView) find.findViewById(R.id.filter_edit);
		edit.setText(keyword);
		// The search runs on Enter's key-up, so no key-down is sent.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** drags the work list by dy pixels: up (dy < 0) at its end, down at its top */
	private void pull(FindWorksListActivity find, int dy) {
		PullToRefreshListView pull = (PullToRefreshListView) find.findViewById(R.id.nsdk_string_rp_toast_fail_no_start);
		ListView rows = pull.getRefreshableView();
		// Scrolls the list to its last row for a pull-up or its first for a pull-down, where the
		// pull is taken.
		rows.setSelection(dy < 0 ? rows.getCount() - 1 : 0);
		settle();
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 px inside the edge it pulls from and moves in two steps of dy/2
		// before release; with dy = -200 it goes from height - 10 up to height - 210.
		float y = dy < 0 ? pull.getHeight() - 10 : 10;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	/** taps the map at the station; the info window it opens, or null */
	private View tap(MapView mapView, JSONObject station) {
		// The station's degrees are turned into screen pixels by the map's projection so the tap
		// lands on its marker.
		Point p = mapView.getMap().getProjection()
				.toScreenLocation(new LatLng(station.optDouble("lat"), station.optDouble("lng")));
		long t = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// An info window is added as the map view's last child; with no children there is none.
		return mapView.getChildCount() == 0 ? null : mapView.getChildAt(mapView.getChildCount() - 1);
	}

	/** taps the row showing the text, once the list has it */
	private void pickRow(ListView list, String name) {
		// Lists fill asynchronously, so the row is awaited before its position is used.
		waitUntil(() -> position(list, name) >= 0);
		int i = position(list, name);
		list.performItemClick(row(list, i), i, i);
	}

	// ---- what the screens show

	/** the intent of the next started screen, which must be the given one */
	private Intent started(Class<?> screen) {
		// Consumes the next started intent and fails unless it targets the given screen.
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static boolean bannersKept(Context ctx) {
		List<?> kept = JEREHDBService.list(ctx, Banners.class, "SELECT * FROM Banners");
		for (Object b : kept) {
			String pic = ((Banners) b).getPicurl();
			if (!pic.startsWith("file://") || !new File(pic.substring(7)).exists()) {
				return false;
			}
		}
		// An empty table also returns false, since two banners are required.
		return kept.size() == 2;
	}

	private static List<Integer> workIds(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		Adapter a = adapter(list);
		for (int i = 0; i < a.getCount(); i++) {
			// Rows are expected to hold FarmWork items.
			ids.add(((FarmWork) a.getItem(i)).getId());
		}
		return ids;
	}

	private static int position(ListView list, String name) {
		Adapter a = adapter(list);
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// A row matches by its string form or, for ItemIdName items, by its name; a missing
			// adapter gives -1.
			if (name.equals(String.valueOf(a.getItem(i)))
					|| a.getItem(i) instanceof ItemIdName && name.equals(((ItemIdName) a.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	private static Adapter adapter(ListView list) {
		Adapter a = list.getAdapter();
		// Unwraps a header adapter so positions and items skip header rows, as on the
		// pull-to-refresh list.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static ListView rows(FindWorksListActivity find) {
		return ((PullToRefreshListView) find.findViewById(R.id.nsdk_string_rp_toast_fail_no_start)).getRefreshableView();
	}

	private static View row(ListView list, int i) {
		// Builds a fresh row view from the adapter rather than reading an on-screen child, so rows
		// off screen can be read and clicked.
		return adapter(list).getView(i, null, list);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Toasts are read through their message view's text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	/** the popup window on top, or null */
	private static View popup(Activity a) {
		// The window manager shadow lists the views added as windows; the last is the one on top.
		List<View> w = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		View top = w.isEmpty() ? null : w.get(w.size() - 1);
		// Only a window holding confirmBtn counts as the popup.
		return top == null || top.findViewById(R.id.confirmBtn) == null ? null : top;
	}
}
