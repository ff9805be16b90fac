/*
 * Exercises WebviewShareActivity opened on the expert list URL after a seeded member logs in,
 * driving it as its web content would. Tests either hand URLs straight to the WebView's client or
 * call the object registered as the JEREHBridge JavaScript interface. They then read the effects
 * back: the next started intent, the WebView's last loaded URL, the latest dialog or toast, and
 * the uploaded files and behaviour records held in the inherited store. openCommunity runs before
 * every test, so page and web always refer to a freshly resumed activity and its content WebView.
 */
package com.dorsara.system.activity.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsara.system.constant.SystemConstant;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Map;

/** The community pages (WebviewShareActivity, from the discover tiles): title, bridge commands, photos, share, search. */
public class CommunityPageJobsTest extends AppTestCase {

	private WebviewShareActivity page;
	private WebView web;

	@Before
	public void openCommunity() {
		loginSeededMember();
		Bundle data = new Bundle();
		data.putString("url", SystemConstant.urlExpertH5(0, 1000));
		data.putString("title", "社区动态");
		// setup() takes the activity through create, start and resume, so the layout exists when
		// contentWebView is looked up on the next line.
		page = Robolectric.buildActivity(WebviewShareActivity.class, new Intent().putExtras(data)).setup().get();
		web = (WebView) page.findViewById(R.id.contentWebView);
	}

	@Test
	public void theTitleFollowsThePageShown() {
		// Checked before any navigation, as the list page's starting state.
		assertEquals(View.GONE, page.findViewById(R.id.nsdk_string_rg_nav_direction_southwest).getVisibility());
		String detail = SystemConstant.H5URL + "/wei/work/driver/news_detail.jsp?id=1";
		// The client is called directly rather than through a real load; the activity is expected
		// to load the detail URL itself, retitle the top bar and reveal the share button
		// topRightBtn5.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, detail);
		assertEquals(detail, shadowOf(web).getLastLoadedUrl());
		assertEquals("新闻详情", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.topRightBtn5).getVisibility());
	}

	@Test
	public void thePageCommandsCallTextAndLeave() throws Exception {
		pageSends("gocall@13900000002");
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel://13900000002", dial.getDataString());

		pageSends("gomail@" + SystemConstant.H5URL + "/wei/work/driver/news.jsp");
		Intent sms = nextStarted();
		// Only the end of sms_body is checked, so text the activity places before the argument is
		// allowed.
		assertTrue(sms.getStringExtra("sms_body").endsWith(SystemConstant.H5URL + "/wei/work/driver/news.jsp"));

		pageSends("gousercenter");
		assertTrue(page.isFinishing());
		// The behaviour record is written off the main thread, so the test waits for it before
		// reading its description.
		waitUntil(() -> behaviour("163") != null);
		assertEquals("动态返回主页", behaviour("163").get("description"));
	}

	@Test
	public void backAndHomeFromThePageLeaveOnlyAtItsFirstPage() throws Exception {
		// With web history available, neither goindex nor goback may end the activity; once
		// canGoBack is false, goback finishes it.
		shadowOf(web).setCanGoBack(true);
		pageSends("goindex");
		pageSends("goback");
		assertFalse(page.isFinishing());
		shadowOf(web).setCanGoBack(false);
		pageSends("goback");
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPhotoTakenOrPickedIsUploadedAndHandedBackToThePage() throws Exception {
		pageSends("takePhoto@7");
		// takePhoto opens a popup window; its camera item is clicked on the latest popup the
		// application shadow recorded.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent names its output file in EXTRA_OUTPUT; the test writes a real 20 by
		// 20 JPEG there because the result it sends back carries no data intent.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		// Upload and hand-back happen asynchronously; the hand-back shows up as a loaded
		// JavaScript URL that mentions returnPhoto.
		waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("returnPhoto"));

		String taken = null;
		// Recovers the uploaded name from the store's keys: a key such as /upload/x.jpg yields
		// x.jpg. After one upload only one key matches, as the next assertion requires.
		for (String path : store.files.keySet()) {
			taken = path.endsWith(".jpg") ? path.substring("/upload/".length()) : taken;
		}
		// Copied into an effectively final local so the lambda below can capture it.
		String name = taken;
		assertEquals(1, uploads());
		JSONObject handed = handedToPage();
		assertEquals("returnPhoto", handed.getString("handlerName"));
		assertEquals("/upload/" + name, handed.getString("data"));

		pageSends("takePhoto@7");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent album = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The album result returns the same file by URI; its upload gets a new name, so the wait
		// ends once the handed-back data no longer ends with the first name.
		shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitUntil(() -> !handedToPage().optString("data").endsWith(name));
		assertEquals(2, uploads());
	}

	@Test
	public void aDetailPageIsSharedToQqAndWeChat() {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SystemConstant.H5URL + "/wei/work/driver/news_detail.jsp?id=1");
		page.findViewById(R.id.topRightBtn5).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogQQShareChioce);
		// Lets the dialog lay out before labelled searches its views for the button text.
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ好友").performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

		ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		// Registering the share activity makes the target appear installed; the dialog shadow is
		// reset so the wait below cannot match the dialog from the first share.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weixin);
		ShadowDialog.reset();
		page.findViewById(R.id.topRightBtn5).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogQQShareChioce);
		settle();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
		Intent share = nextStarted();
		assertEquals(weixin, share.getComponent());
		// The shared text starts with the article's title from the seeded data and ends with the
		// detail URL that was open.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("三夏麦收跨区作业启动"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/wei/work/driver/news_detail.jsp?id=1"));
	}

	@Test
	public void aDetailPageOpenedFirstIsShared() {
		String detail = SystemConstant.H5URL + "/wei/work/driver/news_detail.jsp?id=1";
		WebviewShareActivity first = Robolectric.buildActivity(WebviewShareActivity.class,
				new Intent().putExtra("url", detail)).setup().get();
		WebView shown = (WebView) first.findViewById(R.id.contentWebView);
		// Opened straight on a detail page, the share button is reached only after onPageFinished,
		// which the test fires itself.
		shadowOf(shown).getWebViewClient().onPageFinished(shown, detail);
		first.findViewById(R.id.topRightBtn5).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogQQShareChioce);
	}

	@Test
	public void aSearchLinkAsksTheKeywordAndReloadsTheListWithIt() {
		// A daily_search link opens DialogSearchKeyWord instead of loading; searching reloads the
		// expert list URL with "keywords|<word>," inserted right after "params=", so params=A
		// becomes params=keywords|麦收,A.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SystemConstant.H5URL + "/wei/work/driver/daily_search.jsp");
		DialogSearchKeyWord dialog = (DialogSearchKeyWord) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.keyword)).setText("麦收");
		dialog.findViewById(R.id.searchBtn).performClick();
		assertEquals(SystemConstant.urlExpertH5(0, 1000).replace("params=", "params=keywords|麦收,"),
				shadowOf(web).getLastLoadedUrl());
	}

	/** the page calls the bridge: JEREHBridge.send(data, callbackId) */
	private void pageSends(String data) throws Exception {
		// Fetches the object registered under JEREHBridge and invokes its send(String, String) by
		// reflection with an empty callback id; settle() then runs the work the command posted.
		Object bridge = shadowOf(web).getJavascriptInterface("JEREHBridge");
		Method send = bridge.getClass().getMethod("send", String.class, String.class);
		send.setAccessible(true);
		send.invoke(bridge, data, "");
		settle();
	}

	/**
	 * Counts the .jpg keys in the store, one per uploaded photo.
	 */
	private int uploads() {
		int n = 0;
		for (String path : store.files.keySet()) {
			n += path.endsWith(".jpg") ? 1 : 0;
		}
		return n;
	}

	/** what the app last handed the page: JEREHBridgeReceive(json) */
	private JSONObject handedToPage() {
		// The app answers the page by loading a JavaScript URL; the argument is the text between
		// "JEREHBridgeReceive(" and the last ")".
		String js = shadowOf(web).getLastLoadedUrl();
		String arg = js.substring(js.indexOf("JEREHBridgeReceive(") + "JEREHBridgeReceive(".length(), js.lastIndexOf(")"));
		try {
			// Wrapping the argument in brackets lets JSONArray parse it as a quoted string literal
			// and unescape it; that string is then parsed as the object.
			return new JSONObject(new JSONArray("[" + arg + "]").getString(0));
		} catch (JSONException e) {
			// Output that fails to parse fails the test as an assertion rather than an error.
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the first behaviour record whose behaviorId matches, or null while none has been
	 * stored yet.
	 */
	private Map<String, String> behaviour(String id) {
		for (Map<String, String> b : store.behaviours) {
			if (id.equals(b.get("behaviorId"))) {
				return b;
			}
		}
		return null;
	}
}
