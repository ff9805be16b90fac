/*
 * Tests WebviewOnlyActivityNoTitle as a top-up screen opens it, with a Bundle holding url, title
 * and the tab id to return. openPayPage builds the activity and keeps the Robolectric shadow of
 * its WebView. The tests call that shadow's WebViewClient directly to follow links, and fill its
 * history before pressing back.
 */
package com.dorsara.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorsara.platform.config.SystemConfig;
import com.dorsara.system.constant.SystemConstant;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The pay page (WebviewOnlyActivityNoTitle), as the top-up screens open it: no title, back, result code. */
public class PayPageJobsTest extends AppTestCase {

	private WebviewOnlyActivityNoTitle page;
	private ShadowWebView web;

	@Before
	public void openPayPage() {
		loginSeededMember();
		Bundle data = new Bundle();
		data.putString("url", SystemConstant.drawMoneyYL(2, "100"));
		data.putString("title", "充值");
		data.putInt("tab", R.id.rb_5);
		page = Robolectric.buildActivity(WebviewOnlyActivityNoTitle.class, new Intent().putExtras(data)).setup().get();
		web = shadowOf((WebView) page.findViewById(R.id.contentWebView));
	}

	@Test
	public void thePayPageShowsWithoutTitleAndClosesAtTheSiteRoot() {
		// The view with this id is hidden, so no title bar shows.
		assertEquals(View.GONE, page.findViewById(R.id.nsdk_string_rg_nav_direction_southwest).getVisibility());
		assertEquals(SystemConstant.drawMoneyYL(2, "100"), web.getLastLoadedUrl());
		String next = SystemConfig.get("sys.url.root") + "pay/unionpay_result.action";
		web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.contentWebView), next);
		// A link inside the site is loaded in the same page, and the page stays open.
		assertEquals(next, web.getLastLoadedUrl());
		assertFalse(page.isFinishing());
		web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.contentWebView),
				SystemConfig.get("sys.url.root") + "main.action");
		// A link to main.action under the site root finishes the page instead of loading it.
		assertTrue(page.isFinishing());
	}

	@Test
	public void backStepsThroughThePagesAndReachingThePageLeftClosesIt() {
		String first = SystemConstant.drawMoneyYL(2, "100");
		String second = SystemConfig.get("sys.url.root") + "pay/card.action";
		web.pushEntryToHistory(first);
		web.pushEntryToHistory(second);
		page.onBackPressed();
		// With two history entries, back steps the WebView back once rather than closing the page.
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		// Loading the entry that back left from finishes the page.
		web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.contentWebView), second);
		assertTrue(page.isFinishing());
	}

	@Test
	public void leavingFromTheCashierAnswersResultOneWithTheTab() {
		web.pushEntryToHistory(SystemConstant.drawMoneyYL(2, "100"));
		web.pushEntryToHistory("https://mcashier.95516.com/mobile/zh_CN/index.action?tn=1");
		page.onBackPressed();
		// On the cashier page, back does not step the WebView back at all. The page finishes with
		// result code 1 and returns the tab id it was opened with.
		assertEquals(0, web.getGoBackInvocations());
		assertTrue(page.isFinishing());
		ShadowActivity shadow = shadowOf(page);
		assertEquals(1, shadow.getResultCode());
		assertEquals(R.id.rb_5, shadow.getResultIntent().getIntExtra("tab", 0));
	}
}
