/*
 * Robolectric tests for the me tab of the main screen and the screens its entries open. Most tests
 * seed rows into the inherited store, call tab to log in, build MainActivity and switch tabs, then
 * click an entry. open and started then check which activity the click started and build that
 * activity from the same intent. Results are read back as text from views, list rows, popups,
 * dialogs or decoded QR images, and the store is checked after each submit. tab sets the shared
 * fields main and member, so it must run before open, and started takes the started intents one
 * per click, in click order.
 */
package com.dorsara.system.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.ScoreRuleListActivity;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.expert.WebviewShareActivity;
import com.dorsara.system.activity.shouye.ZuoyexuqiudanXiangqingViewActivity;
import com.dorsara.system.activity.wode.ApplyGetActivity;
import com.dorsara.system.activity.wode.BalanceActivity;
import com.dorsara.system.activity.wode.CollectActivity;
import com.dorsara.system.activity.wode.CouponMenuActivity;
import com.dorsara.system.activity.wode.MyWordActivity;
import com.dorsara.system.activity.wode.RecommendActivity;
import com.dorsara.system.activity.wode.RecommendListActivity;
import com.dorsara.system.activity.wode.ScoreWorkListActivity;
import com.dorsara.system.activity.wode.SetActivity;
import com.dorsara.system.activity.wode.UserInfoActivity;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.utils.AddressActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.MyIncomeListActivity;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.SystemMessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Store;

/** The me tab's jobs, each driven from the tab the user starts it on. */
public class MeJobsTest extends AppTestCase {

	/**
	 * Set by tab; open clicks on it, and some tests click its entries again after a sub-screen is
	 * done, so it stays alive for the whole test.
	 */
	private MainActivity main;
	/**
	 * The member returned by loginSeededMember; the QR card test takes its IM login fields from
	 * here.
	 */
	private Member member;

	/** The main screen with the seeded member logged in, on tab rb (rb_5 is "我"). */
	private void tab(int rb) {
		// Login happens before the activity is built so the screen comes up logged in; the
		// logged-out test skips this step and the same entry then shows the login label.
		member = loginSeededMember();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switching tabs is a click on the radio id; settle is called before any view is read.
		main.findViewById(rb).performClick();
		settle();
	}

	/** Clicks id on the main screen and builds the screen it starts. */
	private <T extends Activity> T open(int id, Class<T> screen) {
		// The click must start an activity; started then consumes that intent and fails with
		// "nothing started" if there is none.
		main.findViewById(id).performClick();
		return started(screen);
	}

	private <T extends Activity> T started(Class<T> screen) {
		// The null check comes before getComponent, so a click that started nothing gives a
		// readable failure instead of a NullPointerException.
		Intent intent = nextStarted();
		assertNotNull("nothing started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building the activity from the started intent hands it the extras the click sent, just
		// as a real launch would.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Looked up again on each call, so assertions made after a submit see what the submit wrote to
	 * the stored member.
	 */
	private Store.Member me() {
		return store.member(MOBILE);
	}

	/**
	 * Any TextView subclass, including EditText and Button, can be read; a view of another type
	 * makes the cast fail.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** The first list on the screen. */
	private static ListView list(View v) {
		// Depth-first and in child index order, so the first ListView in pre-order wins; returns
		// null when the tree has none, which is why several waits check for null before calling
		// rows.
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Row texts of the first list, joined by " / ". */
	private static String rows(View screen) {
		// Expects a list to exist: a screen without one makes l null and this throws, so callers
		// that may run before the layout is filled wait for list first.
		ListView l = list(screen);
		ListAdapter a = l.getAdapter();
		int skip = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getHeadersCount() : 0;
		// A list with header or footer views wraps its adapter in a HeaderViewListAdapter; only
		// the wrapped adapter's rows are read, so header and footer views never appear in the
		// result.
		ListAdapter inner = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < inner.getCount(); i++) {
			// Each row view is built fresh with a null convertView and the list as parent. Two
			// rows whose texts are "A B" and "C" give "A B / C".
			sb.append(i > 0 ? " / " : "").append(texts(inner.getView(i, null, l)));
		}
		return sb.toString();
	}

	private static String texts(View v) {
		// A TextView yields its own text unchanged, including any line break, so a two-line label
		// stays as "line1\nline2" in the result.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				// A space goes in only between two non-empty parts, so children "老张", an ImageView
				// (empty) and "20" give "老张 20" with no doubled or leading space.
				sb.append(sb.length() > 0 && t.length() > 0 ? " " : "").append(t);
			}
		}
		return sb.toString();
	}

	private static View root(Activity a) {
		// android.R.id.content is the frame that holds the layout set by setContentView, so
		// searches from here skip the window decor.
		return a.findViewById(android.R.id.content);
	}

	/** The submit-result popup's message; confirmed on success, cancelled (no resubmit) on failure. */
	private String result() {
		// The popup appears only after the submit's request answers, so the check is polled;
		// popup() is called again each time because it returns whatever popup was shown most
		// recently.
		waitUntil(() -> popup() != null && popup().isShowing());
		View v = popup().getContentView();
		// The message is read before either button is clicked, since the click's handler may
		// dismiss the popup or finish the screen.
		String msg = ((TextView) v.findViewById(R.id.confirmMsg)).getText().toString();
		v.findViewById(v.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE ? R.id.cancelBtn : R.id.confirmBtn)
				.performClick();
		return msg;
	}

	private PopupWindow popup() {
		// Robolectric records the latest popup for the whole application, so this can still return
		// a popup from an earlier step; result guards against that with isShowing.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The system's media scanner, which a camera intent's file goes through (targetSdk 23): the file stays its uri. */
	/** The address of the last uploaded file. */
	private String lastUpload() {
		String path = null;
		// Keeps the key the map's iterator yields last; an empty map leaves path null and the
		// substring call throws.
		for (String p : store.files.keySet()) {
			path = p;
		}
		// Elsewhere in this class store.root is joined directly to relative paths such as
		// "upload/d.jpg", so the first character of the key is dropped before joining.
		return store.root + path.substring(1);
	}

	// ---------------------------------------------------------------- 22 me tab

	@Test
	public void meTabShowsLevelCertificationAndCounters() {
		tab(R.id.rb_5);
		// the counters come from several requests
		waitUntil(() -> text(main, R.id.level).equals("铜牌机手") && text(main, R.id.wode_yue).equals("500.00")
				&& text(main, R.id.couponText).equals("1") && text(main, R.id.gold).equals("20"));
		assertEquals("500.00", text(main, R.id.wode_yue));
		assertEquals("1", text(main, R.id.couponText));
		assertEquals("120", text(main, R.id.scoreText));
		assertEquals("1", text(main, R.id.wode_nongji));
		assertEquals("20", text(main, R.id.gold));
		assertEquals("老张", text(main, R.id.userInfo));
		assertEquals("未认证", text(main, R.id.applayGet));
		// area and machine are set: no "完善资料" prompt
		assertEquals(View.GONE, main.findViewById(R.id.completaInfo).getVisibility());
	}

	@Test
	public void meTabPromptsToCompleteAMemberWithoutMachine() {
		// With every machine removed before the tab loads, the prompt that the previous test
		// expects to be GONE has to turn visible.
		store.machines.clear();
		tab(R.id.rb_5);
		waitUntil(() -> main.findViewById(R.id.completaInfo).getVisibility() == View.VISIBLE);
	}

	@Test
	public void qrCardCodesTheMember() throws Exception {
		tab(R.id.rb_5);
		// IM is set up and logged in with fields of the member from tab, so this must follow tab
		// and precede the card click.
		IMHelper.initIM(main);
		IMHelper.newIMHelper(main).manualLogin(member.getAccount(), member.getImSig(), member.getImgUrl(),
				member.getNickName(), member.getAreaName());
		settle();
		main.findViewById(R.id.qrCode).performClick();
		// The card is a plain Dialog, read through ShadowDialog's latest-dialog record.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("老张", ((TextView) card.findViewById(R.id.name)).getText().toString());
		ImageView shown = (ImageView) card.findViewById(R.id.qrImage);
		View frame = (View) shown.getParent();
		// the whole code, white border included, lies inside the card on this small screen
		assertTrue(shown.getRight() <= frame.getWidth() - frame.getPaddingRight());
		String code = qr(shown);
		// Only the prefix is fixed: type, the member's mobile and nickname; whatever follows the
		// third comma is not checked.
		assertTrue(code, code.startsWith("user," + MOBILE + ",老张,"));
	}

	/** the text of the QR code an image shows, its clear pixels showing the image's background */
	private static String qr(ImageView shown) throws Exception {
		// Assumes the image holds a BitmapDrawable; any other drawable fails the cast.
		Bitmap qr = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// With no background the replacement colour is 0, so clear pixels stay as they are; a
		// non-ColorDrawable background fails the cast.
		int behind = shown.getBackground() == null ? 0 : ((ColorDrawable) shown.getBackground()).getColor();
		for (int i = 0; i < px.length; i++) {
			// RGBLuminanceSource reads only the RGB bits, so a fully clear pixel (0) would count
			// as black; replacing it with, say, an opaque white background gives the light modules
			// the reader needs.
			px[i] = px[i] == 0 ? behind : px[i];
		}
		// QRCodeReader.decode throws when it finds no code; the referral test relies on this while
		// its image is still loading.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
	}

	@Test
	public void meTabEntriesOpenTheirScreens() {
		tab(R.id.rb_5);
		// Pairs of entry view id and the activity class its click must start.
		Object[][] entries = { { R.id.userInfo, UserInfoActivity.class }, { R.id.applayGet, ApplyGetActivity.class },
				{ R.id.wode_center, BalanceActivity.class }, { R.id.wode_xianquan, CouponMenuActivity.class },
				{ R.id.wode_jifen, ScoreWorkListActivity.class }, { R.id.recommend, RecommendActivity.class },
				{ R.id.income, MyIncomeListActivity.class }, { R.id.set, SetActivity.class } };
		// All clicks go to the same main screen, and each started intent is consumed before the
		// next click, so every intent is matched to its own entry.
		for (Object[] e : entries) {
			main.findViewById((Integer) e[0]).performClick();
			assertEquals(((Class<?>) e[1]).getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void meTabEntryAsksForLoginWhenLoggedOut() {
		// No loginSeededMember call, so the screen is built logged out.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_5).performClick();
		settle();
		assertEquals("注册/登录", text(main, R.id.userInfo));
		main.findViewById(R.id.recommend).performClick();
		assertEquals(DengluViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The clicked entry's target is stored in the static
		// PlatformConstans.CommParams.loginToClass, which outlives this activity.
		assertEquals(RecommendActivity.class, PlatformConstans.CommParams.loginToClass);
	}

	@Test
	public void orderShortcutOpensTheSignedList() {
		// Two quotes at 531 and one at 533 give the two lists different counts, so a list filtered
		// by the wrong status would show two rows instead of one.
		for (int status : new int[] { 531, 531, 533 }) {
			Store.Quote q = new Store.Quote();
			// store.id() gives each quote its own id, and the order number is derived from it: id
			// 7 gives "DD7".
			q.id = store.id();
			q.memberId = me().memberId;
			// All three quotes belong to the first seeded farm work.
			q.workId = store.farmWorks.get(0).id;
			q.quoteStatus = status;
			q.no = "DD" + q.id;
			q.price = "80";
			q.machineSum = 1;
			store.quotes.add(q);
		}
		tab(R.id.rb_5);
		main.findViewById(R.id.deal3).performClick();
		settle();
		// The shortcut swaps the main screen's content frame to OrderFragment instead of starting
		// an activity.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof OrderFragment);
		// "已签约" holds the one order at 533; "已报价" would show two
		waitUntil(() -> list(root(main)) != null && list(root(main)).getAdapter() != null
				&& ((HeaderViewListAdapter) list(root(main)).getAdapter()).getWrappedAdapter().getCount() == 1);
	}

	// ---------------------------------------------------------------- 23 profile, order words

	@Test
	public void profileEditsNameAddressAreaAndAvatar() throws Exception {
		tab(R.id.rb_5);
		UserInfoActivity info = open(R.id.userInfo, UserInfoActivity.class);
		assertEquals(MOBILE, text(info, com.baidu.navisdk.R.string.nsdk_string_navi_navi));
		// The screen opens filled from the seeded member: its mobile and its area names joined by
		// spaces.
		assertEquals("山东省 济南市 历城区", text(info, com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_wrong_version));
		waitUntil(() -> text(info, R.id.apply).equals("请申请认证"));

		type(info, R.id.neckName, "张师傅");
		type(info, com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_27, "洛龙区开元大道1号");
		// Clicking the area field opens the picker dialog; the picks go province, city, district,
		// then OK, and pick fails with the name if that option is not in its list at that moment.
		info.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_wrong_version).performClick();
		Dialog areas = ShadowDialog.getLatestDialog();
		pick(areas, R.id.data_area_province, "河南省");
		pick(areas, R.id.data_area_city, "洛阳市");
		pick(areas, R.id.data_area_district, "洛龙区");
		areas.findViewById(R.id.data_area_ok).performClick();
		takePhoto(info, com.baidu.navisdk.R.string.nsdk_string_od_download_all);

		info.findViewById(R.id.tvBtnSubmit).performClick();
		// Success needs the popup's message; result confirms it, which lets the screen finish as
		// asserted below.
		assertEquals("操作成功", result());
		Store.Member m = me();
		assertEquals("张师傅", m.nickName);
		assertEquals("洛龙区开元大道1号", m.address);
		assertEquals(410311, m.areaId);
		// The avatar is stored as the address of the file the photo upload added.
		assertEquals(lastUpload(), m.imgUrl);
		assertTrue(info.isFinishing());
	}

	@Test
	public void profileSubmittedWhileTheAvatarUploadsWaitsForIt() throws Exception {
		tab(R.id.rb_5);
		UserInfoActivity info = open(R.id.userInfo, UserInfoActivity.class);
		// The file count is taken first, so a new upload shows up as growth in the count.
		int files = store.files.size();
		returnPhoto(info, com.baidu.navisdk.R.string.nsdk_string_od_download_all);

		info.findViewById(R.id.tvBtnSubmit).performClick();
		// The first submit comes while the upload is still running, so it only gets the waiting
		// toast; the second, made after the file count grows, saves the profile.
		assertEquals("上传图片中，请稍后...", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> store.files.size() > files);
		settle();
		info.findViewById(R.id.tvBtnSubmit).performClick();
		assertEquals("操作成功", result());
		assertEquals(lastUpload(), me().imgUrl);
	}

	@Test
	public void avatarPickedFromAGalleryImageWithNoMediaRowLeavesTheProfileOpen() {
		// Registers NoImages under the media store's authority, so the screen's lookup of the
		// picked image finds no row.
		Robolectric.setupContentProvider(NoImages.class, MediaStore.AUTHORITY);
		tab(R.id.rb_5);
		UserInfoActivity info = open(R.id.userInfo, UserInfoActivity.class);
		info.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all).performClick();
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		settle();
		// The profile screen must stay open after the lookup finds nothing.
		assertFalse(info.isFinishing());
	}

	/** A media store that holds no image row. */
	public static class NoImages extends MediaScanner {
		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Columns are the requested projection and there are no rows, so any moveToFirst on
			// the result returns false.
			return new MatrixCursor(p);
		}
	}

	@Test
	public void orderWordsAreKeptAtMostSixOfSixCharacters() {
		// One word is stored before the screen loads; it must show first and stay first in the
		// saved list.
		me().words.add("准时到达");
		tab(R.id.rb_5);
		UserInfoActivity info = open(R.id.userInfo, UserInfoActivity.class);
		waitUntil(() -> texts(info.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_alert_setting)).equals("准时到达"));
		info.findViewById(R.id.wordBtn).performClick();
		MyWordActivity words = started(MyWordActivity.class);
		settle();
		EditText text = (EditText) words.findViewById(R.id.text);
		// One stored word plus five accepted entries reach the limit of six, so the sixth entry,
		// "烘干", gets the limit toast; the seven-character first word is kept as its first six
		// characters, "价格公道实惠".
		for (String w : new String[] { "价格公道实惠好", "深松", "收割", "播种", "植保", "烘干" }) {
			text.setText(w);
			words.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).performClick();
		}
		assertEquals("接单宣言最多6条", ShadowToast.getTextOfLatestToast());
		words.findViewById(R.id.tvBtnSubmit).performClick();
		assertEquals("操作成功", result());
		assertEquals("[准时到达, 价格公道实惠, 深松, 收割, 播种, 植保]", me().words.toString());
	}

	private static void pick(Dialog d, int listId, String name) {
		// Options are matched by equals on getItem, so the adapter must hold plain strings; the
		// row is clicked with a null view, using its index as both position and id.
		ListView l = (ListView) d.findViewById(listId);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			if (name.equals(l.getAdapter().getItem(i))) {
				l.performItemClick(null, i, i);
				return;
			}
		}
		// Fails with the missing option's name instead of silently picking nothing.
		throw new AssertionError(name);
	}

	// ---------------------------------------------------------------- 24 certification

	@Test
	public void certificationIsSubmittedAndThenLocked() throws Exception {
		tab(R.id.rb_5);
		ApplyGetActivity apply = open(R.id.applayGet, ApplyGetActivity.class);
		type(apply, com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to, "张铁柱");
		takePhoto(apply, com.baidu.navisdk.R.string.nsdk_string_route_plan_toll_road);
		apply.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format).performClick();
		type(apply, R.id.core_card_id, "37010219800101123X");
		apply.findViewById(R.id.core_sex_woman).performClick();
		apply.findViewById(R.id.core_year).performClick();
		// Picks the eleventh entry of the year list in the alert dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
		apply.findViewById(R.id.core_bg_text).performClick();
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.crops);
		// The type list in the popup fills asynchronously; the wait holds until all three options
		// are present before the second one is picked.
		waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		types.performItemClick(null, 1, 1);
		assertEquals("农机合作社", text(apply, R.id.core_bg_text));
		apply.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).performClick();
		assertEquals("操作成功", result());

		Store.Cert c = me().cert;
		assertEquals("266", c.statusid);
		assertEquals("37010219800101123X", c.cardid);
		// With the woman option clicked, the stored sex is "0", and isdriver is "0".
		assertEquals("0", c.sex);
		assertEquals("0", c.isdriver);
		assertEquals(lastUpload(), c.cardimg);

		// The main screen is still alive, so clicking the same entry again reopens the form, which
		// now shows the pending state.
		main.findViewById(R.id.applayGet).performClick();
		ApplyGetActivity again = started(ApplyGetActivity.class);
		waitUntil(() -> text(again, com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).equals("审核中"));
		// Once submitted, the name field is disabled but still shows the submitted name.
		assertFalse(again.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to).isEnabled());
		assertEquals("张铁柱", text(again, com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to));
	}

	@Test
	public void certificationPhotoFromTheAlbumIsUploaded() throws Exception {
		tab(R.id.rb_5);
		ApplyGetActivity apply = open(R.id.applayGet, ApplyGetActivity.class);
		apply.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_toll_road).performClick();
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
		// A real 40 by 30 JPEG is written and its stream closed before the result is delivered, so
		// the screen can read a complete file through the file uri.
		File photo = new File(apply.getCacheDir(), "card.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		int files = store.files.size();
		shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Success is judged only by a new file appearing in the store.
		waitUntil(() -> store.files.size() > files);
	}

	@Test
	public void rejectedCertificationOpensTheFormAgain() {
		Store.Cert c = new Store.Cert();
		// A stored record with this status makes the entry show the rejected label, and the form
		// then offers the resubmit button.
		c.statusid = "268";
		c.name = "张铁柱";
		c.cardid = "37010219800101123X";
		c.sex = "1";
		c.isdriver = "1";
		c.driverimg = store.root + "upload/d.jpg";
		me().cert = c;
		tab(R.id.rb_5);
		waitUntil(() -> text(main, R.id.applayGet).equals("认证失败"));
		ApplyGetActivity apply = open(R.id.applayGet, ApplyGetActivity.class);
		waitUntil(() -> text(apply, com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).equals("重新发布"));
		assertTrue(apply.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to).isEnabled());
		// A 16-character number, shorter than the 18-character one accepted above, is refused with
		// the toast before anything is sent.
		type(apply, R.id.core_card_id, "3701021980010112");
		apply.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).performClick();
		assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- 33 referrals

	@Test
	public void referralQrShareReferrerAndList() {
		Store.Member friend = new Store.Member();
		friend.memberId = store.id();
		friend.mobile = "13900000002";
		friend.nickName = "小李";
		// The friend is counted in the referral list below, which reports one registration.
		friend.referrerId = 101;
		store.members.add(friend);
		// The second member has only a mobile; entering that mobile below makes it the logged-in
		// member's referrer.
		Store.Member boss = new Store.Member();
		boss.memberId = store.id();
		boss.mobile = "13900000003";
		store.members.add(boss);
		tab(R.id.rb_5);
		RecommendActivity rec = open(R.id.recommend, RecommendActivity.class);
		// The expected QR text: the h5 base, the register page and the member's mobile as inviter.
		String link = store.h5 + "/wei/work/driver/register.jsp?inviter=" + MOBILE;
		waitUntil(() -> {
			try {
				return qr((ImageView) rec.findViewById(R.id.img)).equals(link);
			} catch (Exception notYet) {
				return false;
			}
		});
		// Adds the share target's component to the shadow package manager, so a lookup for it
		// finds an activity.
		shadowOf(rec.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
		rec.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).performClick();
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
		String shared = nextStarted().getStringExtra(Intent.EXTRA_TEXT);
		// The shared text ends with the address of the member's QR image under store.root.
		assertTrue(shared, shared.endsWith(store.root + "qrcode/" + MOBILE + ".png"));
		rec.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).performClick();
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通讯录").performClick();
		assertEquals(AddressActivity.class.getName(), nextStarted().getComponent().getClassName());

		rec.findViewById(R.id.recommendMe).performClick();
		type(rec, com.baidu.navisdk.R.string.nsdk_string_navi_navi, "13900000009");
		rec.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage).performClick();
		// A mobile with no member in the store returns a failure message; the same field is then
		// retyped and resubmitted.
		assertTrue(result().contains("推荐人不存在"));
		type(rec, com.baidu.navisdk.R.string.nsdk_string_navi_navi, "13900000003");
		rec.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage).performClick();
		assertEquals("操作成功", result());
		assertEquals(boss.memberId, me().referrerId);

		rec.findViewById(R.id.tvBtnSubmit).performClick();
		RecommendListActivity list = started(RecommendListActivity.class);
		waitUntil(() -> text(list, com.baidu.navisdk.R.string.nsdk_string_rg_menu_status_on).equals("已推荐1人完成注册"));
		// The friend's row is the nickname and a masked mobile: "13900000002" keeps its first
		// three and last four digits, giving "139****0002".
		waitUntil(() -> rows(root(list)).equals("小李\n139****0002"));
	}

	// ---------------------------------------------------------------- 34 score

	@Test
	public void scoreListTotalAndRules() {
		entry("score", "每日签到", 5);
		entry("score", "兑换礼品", -30);
		tab(R.id.rb_5);
		ScoreWorkListActivity score = open(R.id.wode_jifen, ScoreWorkListActivity.class);
		// The total is not the sum of the two entries added here (5 - 30 = -25); it still reads
		// 120.
		waitUntil(() -> text(score, R.id.balanceMoney).equals("120"));
		// The later entry gets the higher day digit and is listed first; signs are shown, "+5" and
		// "-30", and the two \S+ parts are the date and time.
		waitUntil(() -> rows(root(score)).matches("兑换礼品 \\S+ \\S+ -30 / 每日签到 \\S+ \\S+ \\+5"));
		score.findViewById(R.id.tvBtnSubmit).performClick();
		ScoreRuleListActivity rules = started(ScoreRuleListActivity.class);
		waitUntil(() -> rows(root(rules)).startsWith("每日签到 +5 / 分享内容 +2 / 评价种植户 +3"));
	}

	private void entry(String kind, String reason, double amount) {
		Store.Entry e = new Store.Entry();
		e.id = store.id();
		e.memberId = 101;
		e.kind = kind;
		e.typeName = reason;
		e.reason = reason;
		e.amount = amount;
		// The day digit is the store's entry count plus one, so up to nine entries get increasing
		// days; a tenth would append a two-digit number to the fixed prefix.
		e.date = "2024-05-0" + (store.entries.size() + 1) + " 08:00:00";
		store.entries.add(e);
	}

	// ---------------------------------------------------------------- 35 coupons

	@Test
	public void couponCountsAndTheThreeLists() {
		Store.Coupon used = new Store.Coupon();
		used.id = store.id();
		used.memberId = 101;
		used.name = "农资优惠券";
		used.money = "10";
		used.beginDate = "2024-01-01";
		used.endDate = "2099-01-01";
		used.used = true;
		store.coupons.add(used);
		tab(R.id.rb_5);
		CouponMenuActivity coupons = open(R.id.wode_xianquan, CouponMenuActivity.class);
		waitUntil(() -> text(coupons, com.baidu.navisdk.R.string.nsdk_string_rg_yawing).equals("未使用(1)"));
		assertEquals("已使用(1)", text(coupons, com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode));
		assertEquals("已过期(1)", text(coupons, com.baidu.navisdk.R.string.nsdk_string_rg_menu_its_switch));
		String[] shown = { "作业保险优惠券", "农资优惠券", "加油优惠券" };
		String[] state = { "未使用", "已使用", "已过期" };
		for (int i = 0; i < 3; i++) {
			coupons.findViewById(new int[] { com.baidu.navisdk.R.string.nsdk_string_rg_yawing,
					com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode,
					com.baidu.navisdk.R.string.nsdk_string_rg_menu_its_switch }[i]).performClick();
			settle();
			// Each tab click is followed by reading the view of the pager's fragment at the same
			// index.
			View page = ((FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView();
			// The expected row is amount, coupon name, start and end dates joined by "至", then the
			// state for that tab.
			String want = "￥\\S+ " + shown[i] + " \\S+ 至 \\S+ " + state[i];
			waitUntil(() -> rows(page).matches(want));
		}
	}

	// ---------------------------------------------------------------- 36 favourites

	@Test
	public void favouritesListTheMarkedDemandsAndOpenOne() throws Exception {
		// The second seeded farm work is the one marked as a favourite.
		Store.FarmWork marked = store.farmWorks.get(1);
		Store.Collect c = new Store.Collect();
		c.id = store.id();
		c.memberId = 101;
		c.workId = marked.id;
		store.collects.add(c);
		tab(R.id.rb_5);
		WebviewShareActivity page = open(R.id.collect, WebviewShareActivity.class);
		// fetched as the page's browser does, "|" percent-encoded
		URL shown = new URL(page.getIntent().getStringExtra("url").replace("|", "%7C"));
		// readAllBytes reads the whole page before the two texts are searched for.
		String html = new String(shown.openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("我的收藏") && html.contains("玉米播种"));

		// FaxianFragment's onClick, its only opener, is wired to no view
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		waitUntil(() -> list(root(collect)) != null && rows(root(collect)).contains("玉米播种"));
		list(root(collect)).performItemClick(null, 0, 0);
		// Clicking the first row puts the FarmWork into the static PlatformConstans.OBJECT_MAP
		// under "FARMWORK" and starts the detail screen.
		assertEquals(marked.id, ((FarmWork) PlatformConstans.OBJECT_MAP.get("FARMWORK")).getId());
		assertEquals(ZuoyexuqiudanXiangqingViewActivity.class.getName(), nextStarted().getComponent().getClassName());

		collect.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode).performClick();
		settle();
		android.webkit.WebView web = (android.webkit.WebView) collect.findViewById(R.id.contentWebView2);
		// The second tab loads a web page instead of a list, checked through the shadow's last
		// loaded URL.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("to=/member/wei/repair/owner/app_station_collect.jsp"));
	}

	@Test
	public void favouritesScreenIsRecreatedWithItsLists() {
		// recreate() destroys and rebuilds the activity; the list must be there again afterwards.
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().recreate().get();
		waitUntil(() -> list(root(collect)) != null);
	}

	// ---------------------------------------------------------------- 37 messages

	@Test
	public void messagesFromTheMessageTabAreListedAndMarkedRead() {
		Store.Message msg = new Store.Message();
		msg.id = store.id();
		msg.memberId = 101;
		msg.messageType = 1;
		msg.title = "订单已签约";
		msg.content = "种植户已确认您的报价";
		msg.addDate = "2024-05-01 08:00:00";
		store.messages.add(msg);
		// Messages are reached from the tab rb_2, not from the me tab.
		tab(R.id.rb_2);
		SystemMessageListActivity news = open(R.id.im_news_work, SystemMessageListActivity.class);
		waitUntil(() -> rows(root(news)).startsWith("订单已签约"));
		assertTrue(rows(root(news)).contains("种植户已确认您的报价"));
		waitUntil(() -> msg.readBy.contains(101));
		for (Store.Message m : store.messages) {
			// Every stored message is checked: only type 1 messages are marked read, so opening
			// one list leaves the other type unread.
			assertEquals(m.messageType == 1, m.readBy.contains(101));
		}

		SystemMessageListActivity notices = open(R.id.im_news_system, SystemMessageListActivity.class);
		waitUntil(() -> rows(root(notices)).startsWith("平台公告"));
		// Opening the second list marks the first stored message read as well.
		waitUntil(() -> store.messages.get(0).readBy.contains(101));
	}

	// ---------------------------------------------------------------- 38 income

	@Test
	public void incomeListShowsTheRecords() {
		entry("coin", "回答问题奖励", 8);
		entry("coin", "兑换余额", -5);
		tab(R.id.rb_5);
		MyIncomeListActivity income = open(R.id.income, MyIncomeListActivity.class);
		waitUntil(() -> rows(root(income)).matches("兑换余额 \\S+ \\S+ -5.00 支出 / 回答问题奖励 \\S+ \\S+ \\+8.00 收入"));
		// Added after the list first loads, so it only appears once the pull-down refresh fetches
		// the list again.
		entry("coin", "分享奖励", 2);
		// The pull is made on the list's parent view; the newest record must then lead the rows.
		pullDown((View) list(root(income)).getParent());
		waitUntil(() -> rows(root(income)).startsWith("分享奖励"));
		labelled(root(income), "分享奖励");
	}
}
