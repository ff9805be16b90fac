/*
 * Drives the machine, work-offer and capability screens end to end under Robolectric against a
 * local server, whose store each test seeds or reads directly. A test builds a screen, fills
 * fields with type(), opens pickers through follow() or pick(), submits, confirms the result popup
 * with confirmResult(), then checks the store and, after pause().resume(), the refreshed list. The
 * list helpers unwrap any HeaderViewListAdapter and find rows by the exact text they show rather
 * than by a fixed position. started() reads the intent fired by the last click, so it has to come
 * straight after the click that opens the screen.
 */
package com.dorsara.system.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.entity.AreaCopy;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.Store;

/** "我的农机", "去找活", "作业能力": each job from the screen the me tab ("我的农机") or the home tab ("我要接单") opens. */
public class MachinesJobsTest extends AppTestCase {

	@Before
	public void login() {
		// Runs before every test, so each screen starts with a logged-in member; tests read that
		// member back through store.member(MOBILE).
		loginSeededMember();
	}

	@Test
	public void addAMachineWithAPhoto() throws Exception {
		// setup() runs create, start and resume, but the rows arrive from the server later, which
		// is why each list check below waits.
		ActivityController<MyMachineListActivity> list = Robolectric.buildActivity(MyMachineListActivity.class).setup();
		// rows() takes the inner ListView out of the PullToRefreshListView, so the adapter helpers
		// work on the real rows.
		ListView rows = rows(list.get(), R.id.nsdk_string_rp_toast_fail_no_start);
		// The store starts with one machine for this member; reading the count before the wait
		// would see the adapter before its load ends.
		waitUntil(() -> count(rows) == 1);
		assertEquals("收割机 雷沃谷神 GE80", text(row(rows, 0), R.id.nsdk_string_common_alert_cancel));

		ActivityController<MyMachineViewActivity> form = follow(list.get().findViewById(R.id.nsdk_string_route_plan_lack_data_6), MyMachineViewActivity.class);
		MyMachineViewActivity a = form.get();
		// Saving with no type chosen is refused with a toast, so the form checks the type before
		// any other field.
		a.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		assertEquals("请选择农机类型", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.nsdk_string_rg_menu_voice_mode_simple, MachineListActivity.class, "拖拉机");
		pick(form, R.id.landBtn, MachineListActivity2.class, "东方红");
		type(a, R.id.machineId, "LX904");
		type(a, R.id.nsdk_string_dl_waiting_download_all, "DF2021001");
		type(a, R.id.privice, "88000");
		type(a, R.id.nsdk_string_dl_waiting_update_all, "2021");
		// a photo from the camera is uploaded at once
		takePhoto(a, R.id.post_add_pic);
		// The photo counts on the form's counter before the save, so it is added as soon as the
		// camera returns.
		assertEquals("1/6", text(a, R.id.iconSize));

		a.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		confirmResult();
		// The new machine is appended after the existing one, so it sits at index 1.
		Store.Machine m = store.machines.get(1);
		assertEquals("拖拉机|东方红|LX904|DF2021001|88000|2021", m.typeName + "|" + m.brandName + "|" + m.machineId + "|"
				+ m.outId + "|" + m.price + "|" + m.outYear);
		// m.url is a full address under store.root, while store.files is keyed by the path after
		// the root; substring(root.length() - 1) keeps the root's last character, so if the root
		// ends in '/' the key starts with "/upload/".
		assertTrue(m.url, m.url.startsWith(store.root + "upload/") && store.files.containsKey(m.url.substring(store.root.length() - 1)));
		assertTrue(a.isFinishing());
		// The list shows the new machine only after a pause and resume; once reloaded it lists the
		// new machine first.
		list.pause().resume();
		waitUntil(() -> count(rows) == 2);
		assertEquals("拖拉机 东方红 LX904", text(row(rows, 0), R.id.nsdk_string_common_alert_cancel));
	}

	@Test
	public void aPhotoDeletedBeforeItsUploadEndsIsNotSaved() throws Exception {
		ActivityController<MyMachineListActivity> list = Robolectric.buildActivity(MyMachineListActivity.class).setup();
		ListView rows = rows(list.get(), R.id.nsdk_string_rp_toast_fail_no_start);
		waitUntil(() -> count(rows) == 1);
		// A null view is enough for performItemClick to open row 0 for editing; started() then
		// builds the screen from the fired intent.
		rows.performItemClick(null, 0, 0);
		MyMachineViewActivity a = started(MyMachineViewActivity.class).get();
		// a photo from the camera, deleted before its upload's answer is handled
		int files = store.files.size();
		returnPhoto(a, R.id.post_add_pic);
		((ViewGroup) a.findViewById(R.id.post_pic_container)).getChildAt(1).performClick();
		// The click on the container's child at index 1 asks in a popup; confirming it removes the
		// photo, so the counter drops to "0/6".
		popup().getContentView().findViewById(R.id.confirmBtn).performClick();
		assertEquals("0/6", text(a, R.id.iconSize));
		// Waiting for the server to hold the new file shows the upload did end after the delete,
		// and settle() lets its answer be handled before the save.
		waitUntil(() -> store.files.size() > files);
		settle();

		a.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		confirmResult();
		// The saved machine has an empty url, so the late upload answer did not bring the deleted
		// photo back.
		assertEquals("", store.machines.get(0).url);
	}

	@Test
	public void editAMachineThenDeleteItOnALongPress() {
		ActivityController<MyMachineListActivity> list = Robolectric.buildActivity(MyMachineListActivity.class).setup();
		ListView rows = rows(list.get(), R.id.nsdk_string_rp_toast_fail_no_start);
		waitUntil(() -> count(rows) == 1);
		rows.performItemClick(null, 0, 0);
		MyMachineViewActivity a = started(MyMachineViewActivity.class).get();
		assertEquals("收割机", text(a, R.id.typeText));
		// The stored price shows as a double, so 260000 reads back as "260000.0".
		assertEquals("260000.0", text(a, R.id.privice));
		type(a, R.id.machineId, "GE80A");
		a.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		confirmResult();
		assertEquals("GE80A", store.machines.get(0).machineId);
		// Editing one field keeps the others, so the type name survives the save.
		assertEquals("收割机", store.machines.get(0).typeName);
		list.pause().resume();
		// Row text joins type, brand and model with spaces, as "收割机 雷沃谷神 GE80A", hence the check
		// on its end.
		waitUntil(() -> text(row(rows, 0), R.id.nsdk_string_common_alert_cancel).endsWith("GE80A"));

		// "确认删除吗？", then the delete's result
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		// The two popups come in turn, and both must be confirmed before the store is checked.
		confirmResult();
		confirmResult();
		assertTrue(store.machines.isEmpty());
		waitUntil(() -> count(rows) == 0);
		// Once no rows are left, the tempImgPanel view is shown.
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.tempImgPanel).getVisibility());
	}

	@Test
	public void offerAMachineForWorkThenRestIt() {
		ActivityController<MyMachineListActivity> list = Robolectric.buildActivity(MyMachineListActivity.class).setup();
		ListView rows = rows(list.get(), R.id.nsdk_string_rp_toast_fail_no_start);
		waitUntil(() -> count(rows) == 1);
		rows.performItemClick(null, 0, 0);
		ActivityController<MyMachineViewActivity> machine = started(MyMachineViewActivity.class);
		// While the machine's status is 0, this button reads "开始接单".
		assertEquals("开始接单", text(machine.get(), R.id.nsdk_string_rg_menu_straight_tip));

		ActivityController<GotoWorkActivity> offer = follow(machine.get().findViewById(R.id.nsdk_string_rg_menu_straight_tip), GotoWorkActivity.class);
		GotoWorkActivity g = offer.get();
		// Waiting for the loaded price "0.00" makes sure the screen's own load has ended before
		// the picks and the typing below.
		waitUntil(() -> text(g, R.id.encrypt_women).equals("0.00"));
		pickArea(offer, R.id.consumerPhone);
		// One picked district shows as a count of areas, "1个省市县".
		assertEquals("1个省市县", text(g, R.id.consumerPhone));
		pickWork(offer, R.id.farmType);
		assertEquals("小麦收割", text(g, R.id.farmType));
		type(g, R.id.encrypt_women, "80");
		type(g, R.id.opinion, "当天可到");
		g.findViewById(R.id.nextSubmit).performClick();
		confirmResult();
		Store.Work w = store.works.get(0);
		// The work row takes the machine's id 201, the picked work type 11, the price as typed
		// ("80", not "80.0") and the picked area's value.
		assertEquals("201|11|80|当天可到|历下区", w.machineId + "|" + w.workType + "|" + w.price + "|" + w.remark + "|"
				+ w.areas.get(0).get("value"));
		// Offering the machine also sets its status to 1, which is what turns the button to "结束接单"
		// after resume.
		assertEquals(1, store.machines.get(0).status);
		assertTrue(g.isFinishing());
		machine.pause().resume();
		assertEquals("结束接单", text(machine.get(), R.id.nsdk_string_rg_menu_straight_tip));

		// the same button now leads to "休息"
		GotoWorkActivity again = follow(machine.get().findViewById(R.id.nsdk_string_rg_menu_straight_tip), GotoWorkActivity.class).get();
		// Reopened for a machine that is at work, the screen loads its saved work and its submit
		// button becomes "休息".
		waitUntil(() -> text(again, R.id.nextSubmit).equals("休息"));
		assertEquals("小麦收割", text(again, R.id.farmType));
		again.findViewById(R.id.nextSubmit).performClick();
		confirmResult();
		assertEquals(0, store.machines.get(0).status);
		// Resting sets the status back to 0 but neither adds nor removes a work row.
		assertEquals(1, store.works.size());
	}

	@Test
	public void aMachineWhoseSavedWorkFailedToLoadIsStillOfferedForWork() {
		// GotoWorkActivity is built here without a click, so the machine id is put into OBJECT_MAP
		// under MACHINRID for the screen to use.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINRID, 201);
		// With the server stopped, loading the machine's saved work fails.
		server.stop();
		ActivityController<GotoWorkActivity> offer = Robolectric.buildActivity(GotoWorkActivity.class).setup();
		// Ten settle() rounds give the failing requests time to end before the server comes back.
		for (int i = 0; i < 10; i++) {
			settle();
		}
		// The restarted server has its own store, so the field is refreshed before reading saved
		// works.
		server = StandInServer.start();
		store = server.store;
		GotoWorkActivity g = offer.get();
		pickArea(offer, R.id.consumerPhone);
		pickWork(offer, R.id.farmType);
		type(g, R.id.encrypt_women, "80");
		g.findViewById(R.id.nextSubmit).performClick();
		confirmResult();
		// Even after the failed load, the submit still carries machine 201.
		assertEquals(201, store.works.get(0).machineId);
	}

	@Test
	public void addACapabilityWithAnExistingMachine() {
		ActivityController<UserWorkActivity> user = Robolectric.buildActivity(UserWorkActivity.class).setup();
		UserWorkActivity u = user.get();
		waitUntil(() -> u.findViewById(R.id.tempImgPanel).getVisibility() == View.VISIBLE);
		// Both the empty marker and the review count must arrive before the screen is used; the
		// review title reads "全部评价（0)" with no reviews.
		waitUntil(() -> text(u, R.id.pingjia_all).equals("全部评价（0)"));
		assertEquals(store.member(MOBILE).realName, text(u, R.id.nsdk_string_rg_space_search_ing));

		ActivityController<DriverPowerActivity> power = follow(u.findViewById(R.id.bu), DriverPowerActivity.class);
		DriverPowerActivity d = power.get();
		pickArea(power, R.id.nsdk_string_cruise_mask_save_energy);
		pickWork(power, R.id.nsdk_string_cruise_detecting_camera);
		type(d, R.id.nsdk_string_rg_space_search_failed, "自带运输车");
		type(d, R.id.nsdk_string_cruise_try_locate, "1000");
		d.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		// 1000 is out of the 1~999 range, so the save is refused with a toast and the price is
		// retyped as 120.
		assertEquals("作业价格介于1~999(元)", ShadowToast.getTextOfLatestToast());
		type(d, R.id.nsdk_string_cruise_try_locate, "120");

		// 绑定已有农机
		ActivityController<MyMachineViewWorkActivity> machine = follow(d.findViewById(R.id.nsdk_string_cruise_mileage), MyMachineViewWorkActivity.class);
		// From the machine form, this button opens the list of the member's own machines to choose
		// from.
		MyMachineSeleteListActivity s = follow(machine.get().findViewById(R.id.nsdk_string_rg_menu_straight_tip), MyMachineSeleteListActivity.class).get();
		ListView mine = rows(s, R.id.nsdk_string_rp_toast_fail_no_start);
		waitUntil(() -> count(mine) == 1);
		row(mine, 0).findViewById(R.id.selete).performClick();
		// Tapping the row's selete view marks it, and this second click confirms the choice.
		s.findViewById(R.id.nsdk_string_route_plan_lack_data_6).performClick();
		// Confirming closes both the list and the machine form, returning straight to the
		// capability screen.
		assertTrue(s.isFinishing() && machine.get().isFinishing());
		power.pause().resume();
		// The bound machine shows as brand, type and model run together, "雷沃谷神收割机GE80".
		assertEquals("雷沃谷神收割机GE80", text(d, R.id.nsdk_string_cruise_camera_desc));

		d.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		confirmResult();
		Store.Work w = store.works.get(0);
		// Here the price goes out as "120.0", unlike the "80" sent by GotoWorkActivity, and one
		// area is stored.
		assertEquals("201|11|120.0|自带运输车|1", w.machineId + "|" + w.workType + "|" + w.price + "|" + w.remark + "|" + w.areas.size());
		assertTrue(d.isFinishing());
		user.pause().resume();
		ListView rows = rows(u, R.id.fmListView);
		waitUntil(() -> count(rows) == 1);
		assertEquals("小麦收割", text(row(rows, 0), R.id.nsdk_string_cruise_detecting_camera));
		// The capability row shows type then brand, "收割机雷沃谷神".
		assertEquals("收割机雷沃谷神", text(row(rows, 0), R.id.nsdk_string_cruise_camera_distance));
	}

	@Test
	public void aCapabilityPriceOfOnlyAPointIsRefused() {
		ActivityController<DriverPowerActivity> power = Robolectric.buildActivity(DriverPowerActivity.class).setup();
		DriverPowerActivity d = power.get();
		pickArea(power, R.id.nsdk_string_cruise_mask_save_energy);
		pickWork(power, R.id.nsdk_string_cruise_detecting_camera);
		// A lone "." gets the same range toast as 1000, and nothing is sent to the server.
		type(d, R.id.nsdk_string_cruise_try_locate, ".");
		d.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals("作业价格介于1~999(元)", ShadowToast.getTextOfLatestToast());
		assertTrue(store.works.isEmpty());
	}

	@Test
	public void capabilityRowSetDefaultEditWithANewMachineDelete() {
		// The work is built straight into the store with one area and no machineId, so the
		// capability list has a row to act on.
		Store.Work w = new Store.Work();
		// store.id() gives the id used for this new record.
		w.id = store.id();
		w.memberId = store.member(MOBILE).memberId;
		w.workType = 21;
		w.cropName = "玉米";
		w.workTypeName = "收割";
		w.price = "100";
		w.remark = "";
		Map<String, String> area = new HashMap<String, String>();
		area.put("id", "410302");
		area.put("value", "老城区");
		area.put("parentId", "410300");
		area.put("levelId", "3");
		w.areas.add(area);
		store.works.add(w);
		ActivityController<UserWorkActivity> user = Robolectric.buildActivity(UserWorkActivity.class).setup();
		ListView rows = rows(user.get(), R.id.fmListView);
		waitUntil(() -> count(rows) == 1);
		View r = row(rows, 0);
		assertEquals("玉米收割", text(r, R.id.nsdk_string_cruise_detecting_camera));
		// With no machine set on the work, its row shows "请完善信息".
		assertEquals("请完善信息", text(r, R.id.myWord));

		// 默认
		r.findViewById(R.id.selete).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The selete view gets a raw ACTION_DOWN touch event, not performClick; the store's
		// isDefault turning 1 shows it took effect.
		waitUntil(() -> w.isDefault == 1);

		// "编辑", with a new machine
		ActivityController<DriverPowerActivity> power = follow(r.findViewById(R.id.nsdk_string_cruise_voice_camera_close), DriverPowerActivity.class);
		DriverPowerActivity d = power.get();
		// The stored price "100" loads back as "100.0", and the wait keeps the checks until the
		// work has loaded.
		waitUntil(() -> text(d, R.id.nsdk_string_cruise_try_locate).equals("100.0"));
		assertEquals("玉米收割|1个省市县", text(d, R.id.nsdk_string_cruise_detecting_camera) + "|" + text(d, R.id.nsdk_string_cruise_mask_save_energy));
		ActivityController<MyMachineViewWorkActivity> machine = follow(d.findViewById(R.id.nsdk_string_cruise_mileage), MyMachineViewWorkActivity.class);
		MyMachineViewWorkActivity m = machine.get();
		pick(machine, R.id.nsdk_string_rg_menu_voice_mode_simple, MachineListActivity.class, "植保机");
		pick(machine, R.id.landBtn, MachineListActivity2.class, "大疆");
		type(m, R.id.machineId, "T40");
		type(m, R.id.nsdk_string_dl_waiting_download_all, "DJ0001");
		type(m, R.id.privice, "60000");
		m.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		confirmResult();
		// The new machine is appended after the seeded one, so it is at index 1.
		Store.Machine x = store.machines.get(1);
		assertTrue(m.isFinishing());
		power.pause().resume();
		assertEquals("大疆植保机T40", text(d, R.id.nsdk_string_cruise_camera_desc));
		d.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		confirmResult();
		// The work now points at the new machine, the price is sent back as "100.0", and the new
		// machine's status becomes 1.
		assertEquals(x.id + "|100.0|1", w.machineId + "|" + w.price + "|" + x.status);

		// 删除
		user.pause().resume();
		// After resume the row shows the new machine as type then brand, "植保机大疆".
		waitUntil(() -> text(row(rows, 0), R.id.nsdk_string_cruise_camera_distance).equals("植保机大疆"));
		row(rows, 0).findViewById(R.id.delete).performClick();
		confirmResult();
		// The store empties before the list does, so the two waits come in this order.
		waitUntil(() -> store.works.isEmpty());
		waitUntil(() -> count(rows) == 0);
	}

	@Test
	public void theCropsLeaveTheListOnceACropIsTapped() {
		CropListActivity a = Robolectric.buildActivity(CropListActivity.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.nsdk_string_route_plan_lack_data_1);
		clickRow(a, R.id.nsdk_string_route_plan_lack_data_1, "小麦");
		// before its work types load, no crop is left to be tapped as the work type
		assertEquals(0, count(l));
		clickRow(a, R.id.nsdk_string_route_plan_lack_data_1, "收割");
		// The picked work type is left in OBJECT_MAP under CROPTYPEMACHINE as an ItemIdName.
		assertEquals("收割", ((ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.CROPTYPEMACHINE)).getName());
	}

	@Test
	public void aProvinceLeftOrWhollyPickedBeforeItsCitiesLoad() {
		SeleteAreaListActivity a = Robolectric.buildActivity(SeleteAreaListActivity.class).setup().get();
		waitUntil(() -> position(list(a), "河北省") >= 0);
		// the cities' loads wait on the database meanwhile
		synchronized (JEREHDBService.class) {
			// Inside the lock the province tap starts a city load that cannot end, and returnBtn
			// backs out of it.
			list(a).performItemClick(null, position(list(a), "河北省"), 0);
			a.findViewById(R.id.returnBtn).performClick();
			// Tapping 山东省 starts a second city load, still blocked, and the next click is made
			// while both are held.
			list(a).performItemClick(null, position(list(a), "山东省"), 0);
			a.findViewById(R.id.nsdk_string_dl_newver_dlg_msg).performClick();
		}
		// Leaving the lock lets both loads run; 济南市 shows that the second load reached the list.
		waitUntil(() -> position(list(a), "济南市") >= 0);
		settle();
		// After settle() the late 河北省 load has ended too, yet its cities must not replace the
		// list.
		assertEquals(-1, position(list(a), "石家庄市"));
		a.findViewById(R.id.tvBtnSubmit).performClick();
		List<?> picked = (List<?>) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT);
		assertEquals("山东省", ((AreaCopy) picked.get(0)).getValue());
		// Only the last province tapped is picked, once.
		assertEquals(1, picked.size());
	}

	/** area "历下区" ("山东省", "济南市") from the local area data */
	private void pickArea(ActivityController<?> form, int opener) {
		// Taps 山东省, 济南市 and 历下区 in turn in the same list, which reloads after each tap.
		SeleteAreaListActivity a = follow(form.get().findViewById(opener), SeleteAreaListActivity.class).get();
		clickRow(a, R.id.nsdk_string_rp_toast_fail_no_start, "山东省");
		clickRow(a, R.id.nsdk_string_rp_toast_fail_no_start, "济南市");
		clickRow(a, R.id.nsdk_string_rp_toast_fail_no_start, "历下区");
		a.findViewById(R.id.tvBtnSubmit).performClick();
		// Submitting closes the picker at once.
		assertTrue(a.isFinishing());
		// The form shows the pick only after pause().resume(), which the checks after each pick
		// rely on.
		form.pause().resume();
	}

	/** crop "小麦", then its work type "收割", from the server */
	private void pickWork(ActivityController<?> form, int opener) {
		// The crop and its work type are both tapped in the one list, as CropListActivity swaps
		// its rows after the first tap.
		CropListActivity a = follow(form.get().findViewById(opener), CropListActivity.class).get();
		clickRow(a, R.id.nsdk_string_route_plan_lack_data_1, "小麦");
		clickRow(a, R.id.nsdk_string_route_plan_lack_data_1, "收割");
		assertTrue(a.isFinishing());
		form.pause().resume();
	}

	/** a type or brand from its picker */
	private void pick(ActivityController<?> form, int opener, Class<? extends Activity> picker, String name) {
		// Type and brand pickers share the consumerlist list, so one helper serves both.
		Activity a = follow(form.get().findViewById(opener), picker).get();
		clickRow(a, R.id.consumerlist, name);
		assertTrue(a.isFinishing());
		form.pause().resume();
	}

	private void clickRow(Activity a, int listId, String name) {
		// Waits until a row shows the name, then finds the list again and taps the row's current
		// position.
		waitUntil(() -> position((ListView) a.findViewById(listId), name) >= 0);
		ListView l = (ListView) a.findViewById(listId);
		l.performItemClick(null, position(l, name), 0);
	}

	/** waits for the submit's result popup and confirms it */
	private void confirmResult() {
		// popup() is null before any popup is shown, so the wait checks for null before
		// isShowing().
		waitUntil(() -> popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.confirmBtn).performClick();
	}

	private static PopupWindow popup() {
		// Returns the latest PopupWindow the application has shown, or null if none has been shown
		// yet.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** clicks the view and starts the screen it opens */
	private <T extends Activity> ActivityController<T> follow(View clicked, Class<T> screen) {
		clicked.performClick();
		return started(screen);
	}

	private <T extends Activity> ActivityController<T> started(Class<T> screen) {
		// The class name check fails the test at once if the click opened some other screen.
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building with the fired intent gives the new screen that intent's extras.
		return Robolectric.buildActivity(screen, next).setup();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.nsdk_string_rp_toast_fail_no_start);
	}

	private static ListView rows(Activity a, int pullListId) {
		return ((PullToRefreshListView) a.findViewById(pullListId)).getRefreshableView();
	}

	private static Adapter adapter(ListView l) {
		Adapter a = l.getAdapter();
		// With header or footer views the ListView wraps its adapter in a HeaderViewListAdapter;
		// unwrapping keeps positions on data rows, so with one header, position 0 is the first
		// item, not the header.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int count(ListView l) {
		return adapter(l).getCount();
	}

	private static View row(ListView l, int i) {
		// Builds a fresh view from the adapter with no convertView, so it shows the adapter's data
		// at the moment of the call, not what is on screen.
		return adapter(l).getView(i, null, l);
	}

	private static int position(ListView l, String name) {
		// Scans rows from the top and returns the first that shows the name, or -1 when none does.
		for (int i = 0; i < count(l); i++) {
			if (shows(row(l, i), name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A match needs a TextView whose whole text equals the name; groups are searched depth-first
	 * through all their children.
	 */
	private static boolean shows(View v, String name) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().equals(name);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), name)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
