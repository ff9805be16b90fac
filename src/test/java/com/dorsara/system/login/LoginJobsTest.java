/*
 * Exercises login through DengluViewActivity, reached from the me tab, from the gate tab or built
 * on its own. After each flow it checks the member held by CustomApplication, the Member row in
 * the local database, the IM login user and the server-side store. Each test starts logged out,
 * because the setup clears the member and logs out of IM. The flows are password login, a refused
 * password, the automatic login after sign-up, login by SMS code, a forgotten password reset
 * through FindPasswordActivity and Xiugaimima2ViewActivity, and WeChat login, which needs an
 * openid bound to a member. The helpers follow the same pattern as the settings tests: the started
 * intent's class is checked, then the screen is built and the toasts and top popups are read.
 */
package com.dorsara.system.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.SetActivity;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.tencent.TIMManager;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.FindPasswordActivity;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.Store;
import standin.phone.Phone;

/** Login: by password, by SMS code, a forgotten password and WeChat, from where the app opens the login screen. */
public class LoginJobsTest extends AppTestCase {

	@Before
	public void loggedOut() {
		// Clearing the member alone would leave the IM session, so IM is logged out too.
		CustomApplication.getInstance().setMember(null);
		TIMManager.getInstance().logout(null);
	}

	@Test
	public void passwordLoginKeepsTheMemberAndOpensTheScreenThatAsked() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// rb_5 opens the me tab. Tapping set while logged out leads to the login screen rather
		// than to settings.
		main.findViewById(R.id.rb_5).performClick();
		settle();
		main.findViewById(R.id.set).performClick();
		DengluViewActivity login = follow(DengluViewActivity.class);
		type(login, R.id.userAccount, MOBILE);
		login.findViewById(R.id.jumpToLogin).performClick();
		// An empty password is refused with a toast before any request is made.
		assertEquals("请输入密码", toast());
		type(login, R.id.userPass1, PASSWORD);
		login.findViewById(R.id.jumpToLogin).performClick();
		// On success the login screen finishes itself and starts the screen that asked for it,
		// which is SetActivity here.
		waitUntil(login::isFinishing);

		assertEquals(SetActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(PASSWORD, CustomApplication.getInstance().getMember().getPassword());
		List<Member> saved = JEREHDBService.list(RuntimeEnvironment.getApplication(), Member.class, "SELECT * FROM Member");
		// Exactly one Member row is kept locally, and it has the server's memberId.
		assertEquals(1, saved.size());
		assertEquals(store.member(MOBILE).memberId, saved.get(0).getMemberId());
		assertEquals(MOBILE, TIMManager.getInstance().getLoginUser());
	}

	@Test
	public void thePositionUploadedAfterLoginReachesTheServer() {
		loginSeededMember();
		// gotoLoc takes longitude then latitude. Joining the store's values as "lng|lat" checks
		// both, in order, in one assertion.
		new UserControlService(RuntimeEnvironment.getApplication()).gotoLoc(117.02, 36.67);
		Store.Member me = store.member(MOBILE);
		assertEquals("117.02|36.67", me.lng + "|" + me.lat);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class).setup().get();
		type(login, R.id.userAccount, MOBILE);
		// A password the test expects the server to refuse. The popup must carry the server's
		// message, and nothing may be logged in.
		type(login, R.id.userPass1, "654321");
		login.findViewById(R.id.jumpToLogin).performClick();
		waitUntil(() -> popupMessage(login) != null);

		assertEquals("登录失败:[用户名或密码错误]", popupMessage(login));
		assertNull(CustomApplication.getInstance().getMember());
		assertNull(TIMManager.getInstance().getLoginUser());
	}

	/** the login after sign-up fails; the account then typed is the one that logs in */
	@Test
	public void afterAFailedAutoLoginTheTypedAccountLogsIn() {
		// Plays a member just signed up whose password the server refuses. With ZHUCESUCCESS in
		// OBJECT_MAP, the login screen tries to log this member in as soon as it is built.
		Member signedUp = new Member();
		signedUp.setMobile(MOBILE);
		signedUp.setPassword("654321");
		CustomApplication.getInstance().setMember(signedUp);
		PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESS", 1);
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class).setup().get();
		waitUntil(() -> popupMessage(login) != null);
		assertEquals("登录失败:[用户名或密码错误]", popupMessage(login));

		// After that failure, the account and password typed now are the ones used, not the
		// signed-up member held before.
		type(login, R.id.userAccount, MOBILE);
		type(login, R.id.userPass1, PASSWORD);
		login.findViewById(R.id.jumpToLogin).performClick();
		waitUntil(login::isFinishing);
		assertEquals(store.member(MOBILE).memberId, CustomApplication.getInstance().getMember().getMemberId());
	}

	@Test
	public void smsCodeLoginFromTheGateRefusesAWrongCode() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// rb_4 reacts to a touch-down rather than a click, so the test sends an ACTION_DOWN at (0,
		// 0) stamped with the current uptime.
		main.findViewById(R.id.rb_4).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DengluViewActivity login = follow(DengluViewActivity.class);
		// Switches the form to the code login, whose fields are phone2 and userCode.
		login.findViewById(R.id.guanlirenyuanText).performClick();
		// Only 10 digits, so the number is refused with a toast and no code is requested.
		type(login, R.id.phone2, "1390000000");
		login.findViewById(R.id.shoujihaoText).performClick();
		assertEquals("请输入正确的手机号", toast());
		type(login, R.id.phone2, MOBILE);
		login.findViewById(R.id.shoujihaoText).performClick();
		// Waits for the disabled button and also for the code in the store, because the wrong code
		// picked next depends on it.
		waitUntil(() -> !login.findViewById(R.id.shoujihaoText).isEnabled() && store.smsCodes.containsKey(MOBILE));
		// Types "111111" if the store sent "000000", and "000000" otherwise, so the code is always
		// wrong.
		type(login, R.id.userCode, "000000".equals(store.smsCodes.get(MOBILE)) ? "111111" : "000000");
		login.findViewById(R.id.jumpToLogin).performClick();
		waitUntil(() -> popupMessage(login) != null);
		assertEquals("登录失败:[验证码错误]", popupMessage(login));

		type(login, R.id.userCode, store.smsCodes.get(MOBILE));
		login.findViewById(R.id.jumpToLogin).performClick();
		waitUntil(login::isFinishing);
		assertEquals(store.member(MOBILE).memberId, CustomApplication.getInstance().getMember().getMemberId());
		assertEquals(MOBILE, TIMManager.getInstance().getLoginUser());
	}

	@Test
	public void forgottenPasswordIsSetAgainAfterTheSmsCheck() {
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class).setup().get();
		// The passText link starts FindPasswordActivity, and `follow` builds it.
		login.findViewById(R.id.passText).performClick();
		FindPasswordActivity find = follow(FindPasswordActivity.class);
		type(find, R.id.account, MOBILE);
		find.findViewById(R.id.get_yan_zheng_ma).performClick();
		waitUntil(() -> !find.findViewById(R.id.get_yan_zheng_ma).isEnabled());
		type(find, R.id.code, "000000".equals(store.smsCodes.get(MOBILE)) ? "111111" : "000000");
		find.findViewById(R.id.xiayibu).performClick();
		waitUntil(() -> popupMessage(find) != null);
		assertEquals("验证失败:[验证码错误]", popupMessage(find));
		type(find, R.id.code, store.smsCodes.get(MOBILE));
		find.findViewById(R.id.xiayibu).performClick();
		// A correct code finishes the check screen, which starts Xiugaimima2ViewActivity.
		waitUntil(find::isFinishing);

		Xiugaimima2ViewActivity reset = follow(Xiugaimima2ViewActivity.class);
		type(reset, R.id.nsdk_string_route_option_anolog_navi, "654321");
		// A confirmation differing from the new password by one digit is refused with a plain
		// toast, read straight from ShadowToast.
		type(reset, R.id.nsdk_string_nav_node_my_position, "654322");
		reset.findViewById(R.id.wancheng).performClick();
		assertEquals("确认密码输入错误", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.nsdk_string_nav_node_my_position, "654321");
		reset.findViewById(R.id.wancheng).performClick();
		waitUntil(() -> popupMessage(reset) != null);
		assertEquals("操作成功", popupMessage(reset));
		// The reset reached the server: the old PASSWORD fails and "654321" now logs in.
		assertEquals(PlatformConstans.CodeFactroy.CODE_FAILURE, login(PASSWORD).getResultCode());
		assertEquals(PlatformConstans.CodeFactroy.CODE_SUCCESS, login("654321").getResultCode());
	}

	@Test
	public void weChatLoginNeedsAWeChatBoundToAMember() {
		// No member has the openid yet, so WeChat login finishes with a toast telling the user to
		// bind WeChat after a phone login, and no member is set.
		WXEntryActivity unbound = Robolectric.buildActivity(WXEntryActivity.class, weChatLogin()).setup().get();
		waitUntil(unbound::isFinishing);
		assertEquals("提交失败:该微信未绑定账号，请先用手机号登录后绑定微信", toast());
		assertNull(CustomApplication.getInstance().getMember());

		store.member(MOBILE).weixinNo = Phone.WX_OPENID;
		WXEntryActivity bound = Robolectric.buildActivity(WXEntryActivity.class, weChatLogin()).setup().get();
		waitUntil(bound::isFinishing);
		assertEquals(MOBILE, CustomApplication.getInstance().getMember().getMobile());
		assertEquals(MOBILE, TIMManager.getInstance().getLoginUser());
		// The WeChat login also keeps exactly one local Member row.
		assertEquals(1, JEREHDBService.list(RuntimeEnvironment.getApplication(), Member.class, "SELECT * FROM Member").size());
	}

	/** taps WeChat on the login screen; WeChat's answer */
	private Intent weChatLogin() {
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class).setup().get();
		// The login screen finishes as soon as WeChat is tapped. The intent it starts carries
		// WeChat's answer for the caller to build.
		login.findViewById(R.id.imageView5).performClick();
		assertTrue(login.isFinishing());
		settle();
		Intent answer = nextStarted();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		return answer;
	}

	private DataControlResult login(String password) {
		return new UserControlService(RuntimeEnvironment.getApplication()).userLogin(MOBILE, password);
	}

	/** the next started screen, built */
	private <T extends Activity> T follow(Class<T> screen) {
		// The class name is checked before building, so a wrong screen fails with both names.
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * The view with the id has to be a TextView or a subclass, and its text is set without key
	 * events.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** the text of the latest toast, plain or with the app's toast layout */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null while no toast has been shown.
		if (t == null) {
			return null;
		}
		View v = t.getView();
		// Uses the message TextView of the app's toast layout when the toast has a view, and
		// otherwise the text ShadowToast recorded.
		return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.message)).getText().toString();
	}

	/** the message of the submit-result popup on top, or null */
	private static String popupMessage(Activity a) {
		// The last view in the window manager is the top window. No window, or no confirmMsg
		// inside it, gives null, so waitUntil can poll.
		List<View> w = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		View msg = w.isEmpty() ? null : w.get(w.size() - 1).findViewById(R.id.confirmMsg);
		return msg == null ? null : ((TextView) msg).getText().toString();
	}
}
