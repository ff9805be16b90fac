/*
 * Drives the settings screen through Robolectric. Before every test the seeded member is logged in
 * and SetActivity is set up in `set`. Each test taps a settings row, builds whichever screen the
 * app started, fills its fields and taps its buttons. It then checks the screens along with the
 * store, the shared preferences and the local Member table. `follow` and `next` check and build
 * the started screen, `type` and `text` write and read TextViews, and `toast` and `popupMessage`
 * read the latest toast and the message of the top window. Work that finishes later is awaited
 * with waitUntil on a visible effect.
 */
package com.dorsara.system.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.igexin.sdk.PushManager;
import com.tencent.TIMManager;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.phone.Phone;

/** Settings: phone, WeChat, password, push, cache, about and log-out, from the settings screen of the me tab. */
public class SettingsJobsTest extends AppTestCase {

	/**
	 * Controller of the settings screen. Tests call stop().restart().start() on it after a change
	 * so that the later checks read what the screen shows when it comes back.
	 */
	private ActivityController<SetActivity> set;

	@Before
	public void openSettings() {
		// Runs before the screen is built, so SetActivity is created with the member already set.
		loginSeededMember();
		set = Robolectric.buildActivity(SetActivity.class).setup();
	}

	@Test
	public void phoneChangedWithACodeToTheNewNumber() {
		// The field typed into here takes the new number, and the first tap of add_via below
		// requests the code.
		ChangePhoneActivity a = follow(R.id.bingPhoneBtn, ChangePhoneActivity.class);
		// Typing the member's current MOBILE is refused with a toast, before any code is sent.
		type(a, R.id.nsdk_string_navi_navi, MOBILE);
		a.findViewById(R.id.nsdk_string_route_option_add_via).performClick();
		assertEquals("请输入 新的手机号", toast());
		type(a, R.id.nsdk_string_navi_navi, "13900000099");
		a.findViewById(R.id.nsdk_string_route_option_add_via).performClick();
		// The code button turns disabled once the request is underway. Waiting for that before
		// reading store.smsCodes means the code for the new number is there.
		waitUntil(() -> !a.findViewById(R.id.nsdk_string_route_option_add_via).isEnabled());
		type(a, R.id.nsdk_string_navi_navi_count_down, store.smsCodes.get("13900000099"));
		a.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		waitUntil(() -> popupMessage(a) != null);

		assertEquals("操作成功", popupMessage(a));
		// The same memberId, 101, is now found under the new number, so the number changed on the
		// existing member rather than creating one.
		assertEquals(101, store.member("13900000099").memberId);
		// The restarted screen and the saved local Member both have to show the new number.
		set.stop().restart().start();
		assertEquals("13900000099", text(set.get(), R.id.bindPhoneContent));
		assertEquals("13900000099", saved().getMobile());
	}

	@Test
	public void weChatBoundToTheMember() {
		set.get().findViewById(R.id.bingwxBtn).performClick();
		// Lets the tap's work run before nextStarted reads the intent the app started.
		settle();
		Intent answer = nextStarted();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building WXEntryActivity with the app's own intent plays WeChat's answer; the screen
		// finishes once the binding is done.
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		waitUntil(wx::isFinishing);

		// The binding reached the server side: the store's member now holds the WeChat openid.
		assertEquals(Phone.WX_OPENID, store.member(MOBILE).weixinNo);
		set.stop().restart().start();
		assertEquals(Phone.WX_OPENID, text(set.get(), R.id.bindWxContent));
	}

	@Test
	public void passwordChangedAfterTheMembersPhoneIsChecked() {
		YanMemberActivity check = follow(R.id.changePwdBtn, YanMemberActivity.class);
		assertEquals(MOBILE, text(check, R.id.account));
		// Requests a code for the member's number, which YanMemberActivity shows in its account
		// field.
		check.findViewById(R.id.get_yan_zheng_ma).performClick();
		waitUntil(() -> !check.findViewById(R.id.get_yan_zheng_ma).isEnabled());
		// Picks a wrong code whichever code was sent: if the store sent "000000" the test types
		// "111111", and otherwise it types "000000".
		type(check, R.id.code, "000000".equals(store.smsCodes.get(MOBILE)) ? "111111" : "000000");
		check.findViewById(R.id.xiayibu).performClick();
		waitUntil(() -> popupMessage(check) != null);
		// The server's refusal shows in the top popup, and the screen stays open for a second try.
		assertEquals("提交失败:[验证码错误]", popupMessage(check));
		type(check, R.id.code, store.smsCodes.get(MOBILE));
		check.findViewById(R.id.xiayibu).performClick();
		// With the right code the check screen finishes and starts ChangePwdActivity, which `next`
		// picks up.
		waitUntil(check::isFinishing);

		ChangePwdActivity change = next(ChangePwdActivity.class);
		// Only the new password is filled, so the tap must stop at the toast asking for the
		// confirmation.
		type(change, R.id.nsdk_string_route_option_anolog_navi, "abcdef");
		change.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		assertEquals("请输入确认密码", toast());
		type(change, R.id.nsdk_string_nav_node_my_position, "abcdef");
		change.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		waitUntil(() -> popupMessage(change) != null);
		assertEquals("操作成功", popupMessage(change));
		// Logs in straight through UserControlService, not the screens: the old PASSWORD must now
		// fail and "abcdef" succeed.
		assertEquals(PlatformConstans.CodeFactroy.CODE_FAILURE, login(PASSWORD).getResultCode());
		assertEquals(PlatformConstans.CodeFactroy.CODE_SUCCESS, login("abcdef").getResultCode());
	}

	@Test
	public void pushSwitchKeptForTheMember() {
		// The switch writes MOBILE + "isOff" in the "NEWSCALL" preferences and turns the push
		// service off.
		set.get().findViewById(R.id.btn_bg).performClick();
		// The default false means that only a stored true passes.
		assertTrue(prefs().getBoolean(MOBILE + "isOff", false));
		assertFalse(PushManager.getInstance().isPushTurnedOn(set.get()));
		// No key exists for another number, so the setting belongs to this member alone.
		assertFalse(prefs().contains("13900000002isOff"));

		set.get().findViewById(R.id.btn_bg).performClick();
		// The default is true here, so only a stored false passes after the second tap.
		assertFalse(prefs().getBoolean(MOBILE + "isOff", true));
		assertTrue(PushManager.getInstance().isPushTurnedOn(set.get()));
	}

	@Test
	public void cacheClearedAfterConfirming() throws Exception {
		// The webview cache sits beside the files directory, in app_webview/Cache under the app's
		// data directory.
		File cache = new File(set.get().getFilesDir().getParentFile(), "app_webview/Cache");
		cache.mkdirs();
		// "<html/>" is 7 bytes, so the size label must read "7B".
		Files.write(new File(cache, "page.html").toPath(), "<html/>".getBytes());
		// The screen is rebuilt so that it measures the cache with the file in place.
		set = Robolectric.buildActivity(SetActivity.class).setup();
		assertEquals("7B", text(set.get(), R.id.nsdk_string_rg_its_real_is_on));
		set.get().findViewById(R.id.nsdk_string_rg_its_real_is_on).performClick();
		assertEquals("确认清除缓存吗？", popupMessage(set.get()));
		// The confirm button is in the popup window on top, not in the activity's own views.
		top(set.get()).findViewById(R.id.confirmBtn).performClick();
		// The label drops to "0B" once clearing is done; the file check and the success popup come
		// after that.
		waitUntil(() -> "0B".equals(text(set.get(), R.id.nsdk_string_rg_its_real_is_on)));

		assertFalse(new File(cache, "page.html").exists());
		assertEquals("清除成功", popupMessage(set.get()));
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutEtianActivity about = follow(R.id.aboutEBtn, AboutEtianActivity.class);
		assertEquals("关于e田", text(about, R.id.top_title));
		assertTrue(text(about, R.id.nsdk_string_rg_nav_direction_unknown).startsWith("e田版本号："));
	}

	@Test
	public void logoutForgetsTheMemberHereAndInTheIm() {
		Member me = CustomApplication.getInstance().getMember();
		// Logs into IM first so that log-out can be seen clearing TIMManager's login user.
		IMHelper.newIMHelper(set.get()).manualLogin(me.getAccount(), me.getImSig(), me.getImgUrl(), me.getNickName(), me.getAreaName());
		assertEquals(MOBILE, TIMManager.getInstance().getLoginUser());
		set.get().findViewById(R.id.nsdk_string_rg_hud_button).performClick();

		// Log-out closes the settings screen at once and clears the member from the application,
		// the local table and IM.
		assertTrue(set.get().isFinishing());
		assertNull(CustomApplication.getInstance().getMember());
		assertNull(saved());
		assertNull(TIMManager.getInstance().getLoginUser());
	}

	/**
	 * Returns the first row of the local Member table, or null when there is none.
	 * logoutForgetsTheMemberHereAndInTheIm relies on that null.
	 */
	private Member saved() {
		List<Member> rows = JEREHDBService.list(RuntimeEnvironment.getApplication(), Member.class, "SELECT * FROM Member");
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Opens the same "NEWSCALL" preferences file in which the push switch keeps its per-member
	 * key.
	 */
	private android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("NEWSCALL", Context.MODE_PRIVATE);
	}

	/**
	 * Calls the login service directly for MOBILE, so a password change can be checked by its
	 * result code alone.
	 */
	private DataControlResult login(String password) {
		return new UserControlService(RuntimeEnvironment.getApplication()).userLogin(MOBILE, password);
	}

	/** taps the settings row and builds the screen it opens */
	private <T extends Activity> T follow(int row, Class<T> screen) {
		set.get().findViewById(row).performClick();
		return next(screen);
	}

	/**
	 * Asserting the class name first makes a wrong screen fail with both names, instead of
	 * building the wrong activity.
	 */
	private <T extends Activity> T next(Class<T> screen) {
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Sets the text directly without key events. The view with that id has to be a TextView or a
	 * subclass.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the text of the latest toast, plain or with the app's toast layout */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null while no toast has been shown yet.
		if (t == null) {
			return null;
		}
		View v = t.getView();
		// When the toast has no view, the text ShadowToast recorded is used. Otherwise the text
		// comes from the message TextView of the app's toast layout.
		return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.message)).getText().toString();
	}

	/**
	 * The last view added to the window manager is the window on top, such as a popup or dialog.
	 * The method returns null when no window is open.
	 */
	private static View top(Activity a) {
		List<View> w = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		return w.isEmpty() ? null : w.get(w.size() - 1);
	}

	/** the message of the popup on top, or null */
	private static String popupMessage(Activity a) {
		View top = top(a);
		// Either step may find nothing, so waitUntil can poll this until the popup appears.
		View msg = top == null ? null : top.findViewById(R.id.confirmMsg);
		return msg == null ? null : ((TextView) msg).getText().toString();
	}
}
