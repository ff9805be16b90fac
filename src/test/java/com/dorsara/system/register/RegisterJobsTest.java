/*
 * Covers sign-up through SignInActivity and the follow-up filling-in of member details. The
 * details come through the main screen's popups, CompleteMemberInfoActivity and the machine
 * screens. Results are checked against the in-memory store, its members, machines, records and SMS
 * codes, as well as the screens. On sign-up, signIn opens the form from the login screen, fill
 * requests a code and fills the fields, and after submit the app starts DengluViewActivity, which
 * logs the new member in by itself. The machine tests check the count messages, and the type and
 * brand lists, whose pick the adding screen shows only after pause and resume. The helpers check
 * the started intent before building, pick rows by position or item text, and take the window on
 * top.
 */
package com.dorsara.system.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.fragment.WebviewOnlyActivity2;
import com.dorsara.system.activity.wode.AddMachineActivity;
import com.dorsara.system.activity.wode.MachineListActivity;
import com.dorsara.system.activity.wode.MachineListActivity2;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.login.DengluViewActivity;
import com.tencent.TIMManager;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** "注册" and "完善信息": sign-up from the login screen, then the member type and the area and machines. */
public class RegisterJobsTest extends AppTestCase {

	/**
	 * The number used for sign-up in the first test; store.member later finds the member created
	 * for it.
	 */
	private static final String NEW_MOBILE = "13700000007";

	@Test
	public void signUpThenTheAppLogsTheNewMemberIn() {
		SignInActivity sign = signIn();
		// The role link opens WebviewOnlyActivity2 with the URL H5URL + REGROLE in the "url"
		// extra.
		sign.findViewById(R.id.userRole).performClick();
		Intent page = nextStarted();
		assertEquals(WebviewOnlyActivity2.class.getName(), page.getComponent().getClassName());
		assertEquals(SystemConstant.H5URL + SystemConstant.REGROLE, page.getStringExtra("url"));

		fill(sign, NEW_MOBILE);
		// fill picked position 2 of the member-type list. The form shows it as 农机大户, and the store
		// records it below as userType 3.
		assertEquals("农机大户", text(sign, R.id.chooseMaps2));
		sign.findViewById(R.id.bar_right_btn).performClick();
		// Submitting before the agreement is ticked gives a toast. Tapping selete ticks it.
		assertEquals("请阅读注册协议和法律声明", toast());
		sign.findViewById(R.id.selete).performClick();
		sign.findViewById(R.id.bar_right_btn).performClick();
		waitUntil(sign::isFinishing);

		Store.Member m = store.member(NEW_MOBILE);
		assertEquals("小李", m.nickName);
		assertEquals(3, m.userType);
		// After sign-up the app starts the login screen, which logs the new member in on its own
		// and finishes.
		DengluViewActivity auto = next(DengluViewActivity.class);
		waitUntil(auto::isFinishing);
		assertEquals(m.memberId, CustomApplication.getInstance().getMember().getMemberId());
		assertEquals(m.memberId, saved().getMemberId());
		assertEquals(NEW_MOBILE, TIMManager.getInstance().getLoginUser());

		// The window focus change is given on purpose; the test then waits for the first store
		// record to carry the new memberId as a string.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		waitUntil(() -> !store.records.isEmpty());
		assertEquals(String.valueOf(m.memberId), store.records.get(0).get("memberId"));
		// servStatus1 in the popup on top opens CompleteMemberInfoActivity.
		top(main).findViewById(R.id.servStatus1).performClick();
		CompleteMemberInfoActivity info = next(CompleteMemberInfoActivity.class);
		// The area comes filled in already. Saving it with button_address stores areaName 历城区 and
		// areaId 370112 on the member.
		assertEquals("山东省 济南市 历城区", text(info, R.id.ssq));
		info.findViewById(R.id.button_address).performClick();
		waitUntil(info::isFinishing);
		assertEquals("历城区", m.areaName);
		assertEquals(370112, m.areaId);
	}

	/** with no position fix, sign-up takes the province and city from the lookup of the number's home */
	@Test
	public void signUpWithoutAFixTakesTheHomeOfTheNumber() {
		// Gives coordinates but leaves the province, city, district, street and code fields empty.
		// The finally block clears the property so later tests get their usual position.
		System.setProperty("stubs.location", "117.0,36.6,,,,,");
		try {
			SignInActivity sign = signIn();
			fill(sign, "13705320007");
			sign.findViewById(R.id.selete).performClick();
			sign.findViewById(R.id.bar_right_btn).performClick();
			waitUntil(sign::isFinishing);
		} finally {
			System.clearProperty("stubs.location");
		}
		// Without a fix, the province and city come from the lookup of the number's home.
		assertEquals("山东省", store.member("13705320007").provinceName);
		assertEquals("青岛市", store.member("13705320007").cityName);
	}

	@Test
	public void memberTypeThenAreaAndMachinesAreKept() {
		Store.Member me = store.member(MOBILE);
		// A userType of 0 on the server makes the main screen ask for the member type after login.
		me.userType = 0;
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class).setup().get();
		type(login, R.id.userAccount, MOBILE);
		type(login, R.id.userPass1, PASSWORD);
		login.findViewById(R.id.jumpToLogin).performClick();
		waitUntil(login::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		// The type grid in the popup on top has 3 entries. Picking position 1 stores userType 2 on
		// the member.
		waitUntil(() -> memberTypes(main).getAdapter().getCount() == 3);
		pick(memberTypes(main), 1);
		// After the pick, the popup on top is replaced by one that has servStatus1.
		waitUntil(() -> top(main).findViewById(R.id.servStatus1) != null);
		assertEquals(2, me.userType);
		assertEquals(me.memberId, saved().getMemberId());

		top(main).findViewById(R.id.servStatus1).performClick();
		CompleteMemberInfoActivity info = next(CompleteMemberInfoActivity.class);
		info.findViewById(R.id.ssq).performClick();
		Dialog area = ShadowDialog.getLatestDialog();
		// The dialog's three lists are picked in order by item text, province first, so each list
		// is filled from the pick before it.
		pick((ListView) area.findViewById(R.id.data_area_province), "河南省");
		pick((ListView) area.findViewById(R.id.data_area_city), "洛阳市");
		pick((ListView) area.findViewById(R.id.data_area_district), "西工区");
		area.findViewById(R.id.data_area_ok).performClick();
		assertEquals("河南省 洛阳市 西工区", text(info, R.id.ssq));

		ListView rows = (ListView) info.findViewById(R.id.machineListView);
		// The machine list shows 3 rows. Picking row 1 opens AddMachinesTwoBtnActivity with that
		// row's type.
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		pick(rows, 1);
		ActivityController<AddMachinesTwoBtnActivity> add = nextController(AddMachinesTwoBtnActivity.class);
		// For a listed row, the button with id nsdk_string_rg_menu_voice_mode_simple is hidden.
		// The other-machine row in otherMachineWantsItsTypeAndSkipLeaves keeps it and uses it to
		// open MachineListActivity.
		assertEquals(View.GONE, add.get().findViewById(R.id.nsdk_string_rg_menu_voice_mode_simple).getVisibility());
		add.get().findViewById(R.id.nsdk_string_rg_menu_voice_mode_silence).performClick();
		MachineListActivity2 brands = next(MachineListActivity2.class);
		ListView brandRows = (ListView) brands.findViewById(R.id.consumerlist);
		waitUntil(() -> brandRows.getAdapter().getCount() == 2);
		pick(brandRows, 1);
		assertTrue(brands.isFinishing());
		// The adding screen shows the brand picked in MachineListActivity2 only once it is paused
		// and resumed.
		add.pause().resume();
		assertEquals("久保田", text(add.get(), R.id.nsdk_string_rg_menu_voice_mode));
		type(add.get(), R.id.nsdk_string_rg_yawing, "4LZ-6");
		// "51" is above the range and gives the range message. "2" is then accepted, and the
		// screen finishes.
		type(add.get(), R.id.nsdk_string_rg_menu_its_switch, "51");
		add.get().findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		assertEquals("农机数量介于1~50", toast());
		type(add.get(), R.id.nsdk_string_rg_menu_its_switch, "2");
		add.get().findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		assertTrue(add.get().isFinishing());

		// Counts the member's machines before saving. Saving with a count of 2 must add two rows,
		// so the size becomes had + 2.
		int had = machines(me).size();
		info.findViewById(R.id.button_address).performClick();
		waitUntil(info::isFinishing);
		assertEquals(410303, me.areaId);
		assertEquals("西工区", me.areaName);
		List<Store.Machine> mine = machines(me);
		assertEquals(had + 2, mine.size());
		// The last of the member's rows is the machine just added, with the picked type and brand
		// and the typed machineId.
		Store.Machine added = mine.get(mine.size() - 1);
		assertEquals("收割机", added.typeName);
		assertEquals("久保田", added.brandName);
		assertEquals("4LZ-6", added.machineId);
	}

	/** "添加农机": a count too long for a number is refused like an empty one */
	@Test
	public void aMachineCountTooLongIsRefused() {
		// AddMachineActivity takes its type and brand from OBJECT_MAP, so both are put there
		// before it is built.
		ItemIdName type = new ItemIdName();
		type.setName("拖拉机");
		ItemIdName brand = new ItemIdName();
		brand.setName("东方红");
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, type);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, brand);
		AddMachineActivity add = Robolectric.buildActivity(AddMachineActivity.class).setup().get();
		// 12 digits. The screen's submit here is hud_button, and it refuses this count with the
		// same message as an empty count, staying open.
		type(add, R.id.nsdk_string_rg_menu_its_switch, "100000000000");
		add.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals("请输入农机数量", toast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void otherMachineWantsItsTypeAndSkipLeaves() {
		loginSeededMember();
		CompleteMemberInfoActivity info = Robolectric.buildActivity(CompleteMemberInfoActivity.class).setup().get();
		ListView rows = (ListView) info.findViewById(R.id.machineListView);
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		// more_Machine adds two rows, 3 to 5. Position 4 is the last of them.
		info.findViewById(R.id.more_Machine).performClick();
		assertEquals(5, rows.getAdapter().getCount());
		pick(rows, 4);
		ActivityController<AddMachinesTwoBtnActivity> add = nextController(AddMachinesTwoBtnActivity.class);
		add.get().findViewById(R.id.nsdk_string_rg_menu_voice_mode_silence).performClick();
		// Asking for a brand before a type gives a toast, and no list opens.
		assertEquals("请选择农机类型", toast());
		add.get().findViewById(R.id.nsdk_string_rg_menu_voice_mode_simple).performClick();
		MachineListActivity types = next(MachineListActivity.class);
		ListView typeRows = (ListView) types.findViewById(R.id.consumerlist);
		waitUntil(() -> typeRows.getAdapter().getCount() == 4);
		pick(typeRows, 0);
		add.pause().resume();
		// The picked type shows in speed_tip after pause and resume, the same way as the brand.
		assertEquals("拖拉机", text(add.get(), R.id.nsdk_string_rg_menu_speed_tip));
		add.get().findViewById(R.id.nsdk_string_rg_menu_voice_mode_silence).performClick();
		MachineListActivity2 brands = next(MachineListActivity2.class);
		ListView brandRows = (ListView) brands.findViewById(R.id.consumerlist);
		waitUntil(() -> brandRows.getAdapter().getCount() == 2);
		pick(brandRows, 0);
		add.pause().resume();
		type(add.get(), R.id.nsdk_string_rg_yawing, "1204");
		type(add.get(), R.id.nsdk_string_rg_menu_its_switch, "1");
		add.get().findViewById(R.id.nsdk_string_rg_ar_button).performClick();

		// Counted before tvBtnSubmit. That button finishes the screen at once, and the store's
		// machine count stays the same.
		int before = store.machines.size();
		info.findViewById(R.id.tvBtnSubmit).performClick();
		assertTrue(info.isFinishing());
		settle();
		assertEquals(before, store.machines.size());
	}

	/** a count too long for a number gets the range message */
	@Test
	public void aMachineCountOfManyDigitsGetsTheRangeMessage() {
		loginSeededMember();
		ItemIdName brand = new ItemIdName();
		// The brand goes in through OBJECT_MAP with id 1, and the type is typed straight into
		// speed_tip, so no list screen is needed.
		brand.setId(1);
		brand.setName("久保田");
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, brand);
		AddMachinesTwoBtnActivity add = Robolectric.buildActivity(AddMachinesTwoBtnActivity.class).setup().get();
		type(add, R.id.nsdk_string_rg_menu_speed_tip, "收割机");
		type(add, R.id.nsdk_string_rg_yawing, "4LZ-6");
		// 11 digits. This screen gives the range message, unlike the empty-count message of
		// AddMachineActivity, and stays open.
		type(add, R.id.nsdk_string_rg_menu_its_switch, "10000000000");
		add.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		assertEquals("农机数量介于1~50", toast());
		assertFalse(add.isFinishing());
	}

	/** the sign-up screen, opened from the login screen */
	private SignInActivity signIn() {
		// The member is cleared so the login screen is built logged out before registerText is
		// tapped.
		CustomApplication.getInstance().setMember(null);
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class).setup().get();
		login.findViewById(R.id.registerText).performClick();
		return next(SignInActivity.class);
	}

	/** the number and its SMS code, password, name and the third member type */
	private void fill(SignInActivity sign, String mobile) {
		type(sign, R.id.account, mobile);
		sign.findViewById(R.id.get_yan_zheng_ma).performClick();
		// The code reaches the store and chooseMaps2 reads 机手 only some time after the tap, so
		// both are awaited before the form is filled.
		waitUntil(() -> store.smsCodes.containsKey(mobile) && "机手".equals(text(sign, R.id.chooseMaps2)));
		type(sign, R.id.code, store.smsCodes.get(mobile));
		type(sign, R.id.password1, "abc12345");
		type(sign, R.id.nickname, "小李");
		sign.findViewById(R.id.chooseMaps).performClick();
		// The list of member types is in the popup on top of the form.
		pick((ListView) top(sign).findViewById(R.id.crops), 2);
	}

	/** the member-type grid of the popup on top of the main screen */
	private static AdapterView<?> memberTypes(Activity main) {
		// The grid is taken as an AdapterView so that `pick` can click it like a list.
		return (AdapterView<?>) top(main).findViewById(R.id.grid);
	}

	private List<Store.Machine> machines(Store.Member m) {
		// Keeps the store's order, which memberTypeThenAreaAndMachinesAreKept relies on to take
		// the last row as the newest.
		List<Store.Machine> l = new ArrayList<Store.Machine>();
		for (Store.Machine x : store.machines) {
			if (x.memberId == m.memberId) {
				l.add(x);
			}
		}
		return l;
	}

	private Member saved() {
		// Reads the first row of the local Member table.
		return JEREHDBService.list(RuntimeEnvironment.getApplication(), Member.class, "SELECT * FROM Member").get(0);
	}

	private <T extends Activity> T next(Class<T> screen) {
		// For callers that need only the activity, not its controller.
		return nextController(screen).get();
	}

	private <T extends Activity> ActivityController<T> nextController(Class<T> screen) {
		Intent next = nextStarted();
		// The class name is checked first, so a wrong screen fails with both names before it is
		// built.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	private static void pick(AdapterView<?> list, int position) {
		// Builds the row's view and passes the position as both position and id, so listeners that
		// read either get the row index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Items are compared to the name with equals, so the adapter's items have to be strings equal
	 * to the shown text.
	 */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				pick(list, i);
				return;
			}
		}
		// A missing name fails the test with that name as the message.
		throw new AssertionError(name);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Uses the message TextView of the app's toast layout when the toast has a view, and
		// otherwise the text ShadowToast recorded.
		View v = t.getView();
		return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.message)).getText().toString();
	}

	private static View top(Activity a) {
		// The last view added to the window manager is the window on top.
		List<View> w = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		return w.get(w.size() - 1);
	}
}
