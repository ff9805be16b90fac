/*
 * Tests start-up and the main screen end to end: the first-run guide, splash re-login, the five
 * tabs, unread badges, push, app update, daily sign-in, profile popups, background reporting and
 * IM notifications. Each test sets data in store and starts SplashActivity or MainActivity with
 * Robolectric. It then waits with waitUntil or settle for the app's background work, and checks
 * views, started intents, popups, notifications, preferences and what store recorded. startMain,
 * popup, prefs and the other helpers at the end hold the setup these tests share.
 */
package com.dorsara.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.tools.JEREHPropertiesTools;
import com.dorsara.platform.ui.GridViewForScroll;
import com.dorsara.platform.ui.popwindow.PopWindowSign;
import com.dorsara.platform.ui.popwindow.PopWindowSignSuccess;
import com.dorsara.platform.ui.popwindow.SeleteUserInfoPopWindow;
import com.dorsara.platform.ui.popwindow.SignSuccessInfo;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.fragment.FaxianFragment;
import com.dorsara.system.activity.fragment.OrderFragment;
import com.dorsara.system.activity.fragment.ShouyeFragment;
import com.dorsara.system.activity.fragment.WodeFragment;
import com.dorsara.system.activity.wode.CheckVersionActivity;
import com.dorsara.system.activity.wode.service.LoadApkService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.im.MyConversationFragment;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.register.CompleteMemberInfoActivity;
import com.getui.demo.PushDemoReceiver;
import com.igexin.sdk.PushManager;
import com.tencent.TIMCloud;
import com.tencent.TIMManager;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Map;

import standin.Store;
import standin.phone.Phone;

/** Start and the main screen: splash, guide, re-login, the five tabs, badges, push, update, popups and background work. */
public class StartJobsTest extends AppTestCase {

	/** the Getui SDK's broadcast to the app's push receiver */
	private static final String GETUI_ACTION = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunShowsTheThreeGuidePagesThenMain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View guide = splash.findViewById(R.id.helpBtn);
		// The guide appears only after the splash checks finish, so the test waits for it.
		waitUntil(() -> guide.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, splash.findViewById(R.id.splash).getVisibility());
		ViewPager pages = (ViewPager) splash.findViewById(R.id.viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		View enter = splash.findViewById(R.id.saveBtn);
		// The enter button stays hidden until the last guide page.
		assertEquals(View.GONE, enter.getVisibility());

		View dots = splash.findViewById(R.id.ll_points);
		assertEquals(0xff2e9e4f, dotColour(dots, 0));
		// Moving to the third page moves the current-page colour from the first dot to the third
		// and shows the enter button.
		pages.setCurrentItem(2);
		assertEquals(0xffc8c8c8, dotColour(dots, 0));
		assertEquals(0xff2e9e4f, dotColour(dots, 2));
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Entering clears isFirst in the ISFIRST preferences, so the next start skips the guide.
		assertFalse(prefs("ISFIRST").getBoolean("isFirst", true));
	}

	/** the colour the guide's dot shows: the current page's differs from the others' */
	private static int dotColour(View dots, int i) {
		// Assumes each dot's background has a GradientDrawable as its current state. Any other
		// drawable makes the casts throw.
		return ((GradientDrawable) ((ViewGroup) dots).getChildAt(i).getBackground().getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void laterRunLogsTheSavedMemberInAgainBehindTheSplash() {
		laterRun();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// On a later run the splash stays shown while the saved member logs in behind it.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
		Intent next = waitForNextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(View.GONE, splash.findViewById(R.id.helpBtn).getVisibility());
		// The member restored in CustomApplication is the one store holds for this mobile, and the
		// IM login follows that member.
		assertEquals(store.member(MOBILE).memberId, CustomApplication.getInstance().getMember().getMemberId());
		waitUntil(() -> MOBILE.equals(TIMManager.getInstance().getLoginUser()));
	}

	@Test
	public void splashWaitsForTheAreaCacheUntilItIsBuilt() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		settle();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The first area load shows this loading message.
		assertEquals("第一次加载，请稍后···",
				((TextView) loading.findViewById(R.id.core_loading_msg)).getText().toString());
		waitUntil(() -> !loading.isShowing());
		SharedPreferences ssq = prefs("SSQ");
		// Once the dialog closes, the SSQ preferences mark the cache as built and hold the
		// province and district data.
		assertTrue(ssq.getBoolean("isSuccess", false));
		assertTrue(ssq.getString("AmProvinceDatas", "").contains("山东省"));
		assertTrue(ssq.getString("AmDistrictDatasMap", "").contains("历城区"));
	}

	@Test
	public void theFiveTabsSwitch() {
		loginSeededMember();
		MainActivity main = startMain();
		int[] tabs = { R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5 };
		String[] labels = { "首页", "消息", "发现", "订单", "我的" };
		Class<?>[] shown = { ShouyeFragment.class, MyConversationFragment.class, FaxianFragment.class,
				OrderFragment.class, WodeFragment.class };
		// The loop runs from the last tab to the first, so every click moves away from the tab
		// already shown. Clicking 首页 first would change nothing.
		for (int i = tabs.length - 1; i >= 0; i--) {
			RadioButton tab = (RadioButton) main.findViewById(tabs[i]);
			assertEquals(labels[i], tab.getText().toString());
			tab.performClick();
			// The fragment swap is posted, so settle runs it before the fragment is checked.
			settle();
			assertTrue(tab.isChecked());
			assertEquals(shown[i], tab(main).getClass());
		}
	}

	@Test
	public void messagesAndOrdersTabsAskForLoginFirst() {
		MainActivity main = startMain();
		// Only a down event is sent, yet without a login the orders tab starts the login screen
		// and the home fragment stays.
		touch(main.findViewById(R.id.rb_4));
		assertEquals(DengluViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(ShouyeFragment.class, tab(main).getClass());
	}

	@Test
	public void badgesFollowTheServersUnreadStateAndClearWhenRead() {
		Member me = loginSeededMember();
		Store.Message work = new Store.Message();
		work.id = store.id();
		work.memberId = me.getMemberId();
		// messageType 1 lights both the orders badge and the messages badge once main has asked
		// the server.
		work.messageType = 1;
		work.title = "您的报价已被选中";
		store.messages.add(work);
		MainActivity main = startMain();
		View news = main.findViewById(R.id.unread_news);
		View orders = main.findViewById(R.id.unread_order);
		waitUntil(() -> orders.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, news.getVisibility());

		main.findViewById(R.id.rb_4).performClick();
		// Opening the orders tab hides its badge at once, and the server later marks the message
		// as read by this member.
		assertEquals(View.GONE, orders.getVisibility());
		waitUntil(() -> work.readBy.contains(me.getMemberId()));
		main.findViewById(R.id.rb_2).performClick();
		assertEquals(View.GONE, news.getVisibility());
	}

	@Test
	public void pushFollowsTheSwitchAndTheSavedMembersClientIdReachesTheServer() {
		loginSeededMember();
		// The push switch is kept per account: the key is the mobile followed by isOff.
		prefs("NEWSCALL").edit().putBoolean(MOBILE + "isOff", true).commit();
		MainActivity main = startMain();
		assertFalse(PushManager.getInstance().isPushTurnedOn(main));
		String cid = PushManager.getInstance().getClientid(main);
		assertNotNull(cid);
		// Even with push off, the client id is still sent to the server for this member.
		waitUntil(() -> cid.equals(store.member(MOBILE).clientId));
	}

	@Test
	public void backTwiceLeaves() {
		MainActivity main = startMain();
		main.onBackPressed();
		// The first back only shows a toast.
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		main.onBackPressed();
		// The second back opens the home screen and kills the process.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The killed state of the shadow process is cleared so it does not carry into later tests.
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void newerVersionIsDownloadedUnderItsNotificationAndInstalled() throws Exception {
		// A version newer than the app's, with its file of 4096 bytes, makes main offer the
		// update.
		store.versions.add(new JSONObject().put("versionName", "2.8.0").put("attachmentDetailId", "3")
				.put("pathName", "/upload/app/driver_2.8.0.apk").put("fileSize", 4096));
		store.files.put("/upload/app/driver_2.8.0.apk", new byte[4096]);
		MainActivity main = startMain();
		waitUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.confirmMsg) != null);
		View update = popup().getContentView();
		assertEquals("升级版本", ((TextView) update.findViewById(R.id.confirmMsg)).getText().toString());

		NotificationManager bar = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		synchronized (store) {
			// the server waits until the system has started the download service
			update.findViewById(R.id.confirmBtn).performClick();
			// Robolectric records the service start but does not run it, so the test builds
			// LoadApkService from that intent itself.
			Intent start = shadowOf(main).getNextStartedService();
			assertEquals(LoadApkService.class.getName(), start.getComponent().getClassName());
			Robolectric.buildService(LoadApkService.class, start).create();
			// The download shows under notification id 1, with its own content view.
			Notification loading = shadowOf(bar).getNotification(1);
			assertEquals("开始下载", loading.tickerText.toString());
			View progress = loading.contentView.apply(app, null);
			assertEquals("示例科技", ((TextView) progress.findViewById(R.id.fileName)).getText().toString());
		}
		Intent install = waitForNextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file is named after the version, and its length matches the 4096 bytes served.
		assertEquals("etian_apk_2.8.0.apk", apk.getName());
		assertEquals(4096, apk.length());
		Notification done = shadowOf(bar).getNotification(1);
		// When the download is done, the same notification id opens the downloaded file.
		assertEquals(apk.getPath(), shadowOf(done.contentIntent).getSavedIntent().getData().getPath());
	}

	@Test
	public void noNewerVersionGivesNothingAndCheckVersionSaysSo() {
		MainActivity main = startMain();
		CheckVersionActivity check = Robolectric.buildActivity(CheckVersionActivity.class).setup().get();
		TextView say = (TextView) check.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button);
		waitUntil(() -> say.getText().toString().equals("已经是最新版本了"));
		// With no newer version, the check screen says so and disables its button, and main shows
		// no update popup.
		assertFalse(check.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).isEnabled());
		assertTrue(popup() == null || popup().getContentView().findViewById(R.id.confirmMsg) == null);
		assertFalse(main.isFinishing());
	}

	@Test
	public void dailySignInOnceADayIsRecordedByTheServer() {
		Member me = loginSeededMember();
		startMain();
		waitUntil(() -> popup() instanceof PopWindowSign && popup().isShowing());
		popup().getContentView().findViewById(R.id.base_sign_btn).performClick();
		waitUntil(() -> popup() instanceof PopWindowSignSuccess);
		// The server records today's date among the member's sign days.
		assertTrue(store.member(me.getMemberId()).signDays.contains(LocalDate.now().toString()));
		waitUntil(() -> !popup().isShowing());

		PopupWindow before = popup();
		startMain();
		// The second start gets several settles so that any sign popup would have time to appear.
		// The latest popup must still be the earlier one.
		for (int i = 0; i < 20; i++) {
			settle();
		}
		assertTrue(popup() == before);
	}

	@Test
	public void incompleteProfileAsksForTheMemberTypeAfterLogin() {
		// userType 0 marks the profile as incomplete. The login at start then sets ISNEEDCOMINFO
		// to "1", and main asks for the type.
		store.member(MOBILE).userType = 0;
		laterRun();
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = waitForNextStarted();
		assertEquals("1", PlatformConstans.OBJECT_MAP.get("ISNEEDCOMINFO"));
		startMain(next);
		waitUntil(() -> popup() instanceof SeleteUserInfoPopWindow);
		GridViewForScroll types = (GridViewForScroll) popup().getContentView().findViewById(R.id.grid);
		waitUntil(() -> types.getAdapter().getCount() == 3);

		// Choosing position 1 of the three types stores userType 2 on the server.
		types.performItemClick(null, 1, 1);
		waitUntil(() -> popup() instanceof SignSuccessInfo);
		assertEquals(2, store.member(MOBILE).userType);
		assertEquals(store.member(MOBILE).memberId, CustomApplication.getInstance().getMember().getMemberId());
		// The member is still saved only once in the local table.
		assertEquals(1, JEREHDBService.list(app, Member.class, "SELECT * FROM Member").size());
	}

	@Test
	public void registrationSuccessIsRecordedAndOffersTheProfile() {
		Member me = loginSeededMember();
		// This flag makes main show the success popup and report to the server.
		PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESSWANSHANXINXI", 1);
		startMain();
		waitUntil(() -> popup() instanceof SignSuccessInfo);
		waitUntil(() -> recorded(store.records, me.getMemberId()));
		// The servStatus1 button opens CompleteMemberInfoActivity and closes the popup.
		popup().getContentView().findViewById(R.id.servStatus1).performClick();
		assertEquals(CompleteMemberInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(popup().isShowing());
	}

	@Test
	public void loginInTheSessionSendsThePositionTheClientIdAndTheBehaviourLog() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shell.get();
		settle();
		touch(main.findViewById(R.id.rb_4));
		// Main is paused and stopped as it would be under the login screen, then resumed after the
		// login finishes.
		shell.pause().stop();
		DengluViewActivity login = Robolectric.buildActivity(DengluViewActivity.class, nextStarted()).setup().get();
		((TextView) login.findViewById(R.id.userAccount)).setText(MOBILE);
		((TextView) login.findViewById(R.id.userPass1)).setText(PASSWORD);
		login.findViewById(R.id.jumpToLogin).performClick();
		waitUntil(login::isFinishing);
		shell.start().resume();
		Store.Member me = store.member(MOBILE);
		waitUntil(() -> recorded(store.positions, me.memberId));
		// The position sent is the phone's location, whose second value is the latitude.
		assertEquals(Double.parseDouble(Phone.location()[1]), me.lat, 1e-6);
		waitUntil(() -> PushManager.getInstance().getClientid(main).equals(me.clientId));

		main.findViewById(R.id.rb_3).performClick();
		waitUntil(() -> recorded(store.behaviours, me.memberId));
		Map<String, String> open = store.behaviours.get(0);
		// The first behaviour record has behaviorId 151 and names the home fragment of
		// MainActivity as currentFile.
		assertEquals("151", open.get("behaviorId"));
		assertEquals("MainActivity/ShouyeFragment", open.get("currentFile"));
	}

	@Test
	public void pushReceiverTakesTheGetuiBroadcasts() {
		// Builds a client-id broadcast as the push SDK sends it, and the receiver that resolves
		// for it must be PushDemoReceiver. Delivering it checks only that nothing throws.
		Intent cid = new Intent(GETUI_ACTION).setPackage(app.getPackageName()).putExtra("action", 10002)
				.putExtra("clientid", PushManager.getInstance().getClientid(app));
		java.util.List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(cid, 0);
		assertEquals(PushDemoReceiver.class.getName(), receivers.get(0).activityInfo.name);
		app.sendBroadcast(cid);
		settle();
	}

	@Test
	public void imMessageInTheBackgroundNotifiesAndOpensMain() {
		Member me = loginSeededMember();
		IMHelper.newIMHelper(app).manualLogin(me.getAccount(), me.getImSig(), me.getImgUrl(), me.getNickName(),
				me.getAreaName());
		// Main is set up and then paused and stopped, so the message arrives with the app in the
		// background.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
		TIMCloud.register("13900000009", "王农户");
		TIMCloud.send("13900000009", MOBILE, "明天能来收麦吗");
		settle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		// The notification shows the sender's name as its title and the message as its text, and
		// opening it starts MainActivity.
		assertEquals("王农户", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("明天能来收麦吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** a run after the first: the guide seen, the member of the last login saved, a new process */
	private void laterRun() {
		loginSeededMember();
		// Replacing the member with an empty one leaves only the member saved at login, as after a
		// restart.
		CustomApplication.getInstance().setMember(new Member());
		// isFirst false makes the splash skip the guide.
		prefs("ISFIRST").edit().putBoolean("isFirst", false).commit();
	}

	/** Main as the system shows it: set up, with the window's focus, its permission granted */
	private MainActivity startMain() {
		return startMain(new Intent(app, MainActivity.class));
	}

	private MainActivity startMain(Intent intent) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// windowFocusChanged(true) delivers the focus a shown window gets, and settle then runs
		// the work main posts at start.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
		settle();
		return main;
	}

	private Intent waitForNextStarted() {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, because a captured local
		// cannot be assigned.
		waitUntil(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private static Fragment tab(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private SharedPreferences prefs(String name) {
		return new JEREHPropertiesTools(app, name, Context.MODE_APPEND).getSharePreferences();
	}

	private static boolean recorded(java.util.List<Map<String, String>> posted, int memberId) {
		// Posted parameters are strings, so the id is compared as text.
		return posted.stream().anyMatch(p -> String.valueOf(memberId).equals(p.get("memberId")));
	}

	private static void touch(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// Sends only ACTION_DOWN at (1, 1) with no up, so no click is performed.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
	}
}
