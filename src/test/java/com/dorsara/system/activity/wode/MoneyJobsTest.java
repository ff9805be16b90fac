/*
 * Drives the balance, top-up, withdrawal and margin screens against the local server, seeding
 * store records first and checking the member's balance and margin afterwards. Tests change the
 * same member record the server reads, through the me field. Screens are opened by follow(), which
 * clicks a view, takes the next started intent and builds that screen from it; pay pages are
 * checked through the intent's title and url extras. Result popups here are read as the topmost
 * window held by the window manager, so popupMessage() and topWindowText() search that window's
 * views.
 */
package com.dorsara.system.activity.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.dorsara.system.constant.SystemConstant;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.Store;

/** Balance, top-up, withdrawal and margin: each job from the screen the me tab opens (BalanceActivity). */
public class MoneyJobsTest extends AppTestCase {

	/**
	 * The logged-in member's store record; tests set balance or margin on it before building a
	 * screen and read them after the submit.
	 */
	private Store.Member me;

	@Before
	public void login() {
		loginSeededMember();
		me = store.member(MOBILE);
	}

	@Test
	public void balanceShowsWhatIsBeingWithdrawnAndTheLedger() {
		// Two ledger entries, ids 1 and 2, are added in this order.
		ledger("提现申请", -50);
		ledger("金币兑换", 15);
		Store.Withdrawal w = new Store.Withdrawal();
		w.memberId = me.memberId;
		w.idx = 1;
		w.amount = 50;
		// A pending withdrawal of 50 with idx 1, the idx a balance withdrawal gets below.
		store.withdrawals.add(w);
		BalanceActivity a = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		// The pending amount is shown with two decimals after a full-width colon and a space.
		waitUntil(() -> text(a, R.id.nsdk_string_navi_from_node_desc_format).equals("提现处理中： 50.00"));
		// The member's balance, 500 at the start of these tests, is shown as "500.00".
		waitUntil(() -> text(a, R.id.nsdk_string_navi_route_node_desc_format_night).equals("500.00"));

		Activity list = follow(a, R.id.nsdk_string_navi_calc_mod_format, MoneyListActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.nsdk_string_rp_toast_fail_no_start)).getRefreshableView();
		// Both ledger entries reach the list once its load ends.
		waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
		View first = row(rows, 0);
		// The second entry added, "金币兑换", comes first.
		assertEquals("金币兑换", text(first, R.id.nsdk_string_rp_toast_fail_dest4_deviate));
		// Gains get a leading "+" and two decimals, so 15 shows "+15.00" and -50 shows "-50.00".
		assertEquals("+15.00", text(first, R.id.nsdk_string_route_plan_mod_avoid_trafficjam));
		assertEquals("-50.00", text(row(rows, 1), R.id.nsdk_string_route_plan_mod_avoid_trafficjam));
	}

	@Test
	public void rechargeByWeChatStaysUnpaid() {
		WithDrawActivity a = rechargeScreen("100");
		a.findViewById(R.id.wx).performClick();
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		// The form closes once the WeChat order has been made.
		waitUntil(() -> a.isFinishing());

		Store.PayOrder o = store.payOrders.get(0);
		// Top-up orders carry type 1, against type 2 for the margin order below.
		assertEquals(1, o.type);
		assertEquals(100, o.amount, 0);
		assertFalse(o.paid);
		Intent answer = nextStarted();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// WXPayEntryActivity closes as soon as it gains focus, and the order stays unpaid, so the
		// balance is still 500.
		assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().windowFocusChanged(true).get().isFinishing());
		assertEquals(500, me.balance, 0);
	}

	@Test
	public void rechargeByAlipayOrUnionPayOpensTheirPayPage() {
		WithDrawActivity a = rechargeScreen("50");
		// With no method tapped the submit goes to the Alipay page built by drawMoneyZFB.
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals(SystemConstant.drawMoneyZFB(1, "50"), payPage());
		// The Alipay address ends in the action path with type 1, the amount as typed and the
		// member id.
		assertTrue(SystemConstant.drawMoneyZFB(1, "50").endsWith("pay/alipay.action?type=1&amount=50&memberId=" + me.memberId));

		WithDrawActivity b = rechargeScreen("60");
		b.findViewById(R.id.yl).performClick();
		b.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals(SystemConstant.drawMoneyYL(1, "60"), payPage());
		// Opening a pay page alone leaves the balance at 500.
		assertEquals(500, me.balance, 0);
	}

	@Test
	public void withdrawIsKeptAsBeingWithdrawnAndTheAccountRemembered() {
		DrawMoneyActivity a = drawScreen();
		type(a, R.id.et_search, "zhang@example.com");
		type(a, R.id.rg_search_end, "张铁柱");
		type(a, R.id.et_search_end, "120");
		// For a balance withdrawal the margin_form view is hidden while the submit button is
		// shown.
		assertEquals(View.GONE, a.findViewById(R.id.margin_form).getVisibility());
		assertTrue(a.findViewById(R.id.btn_change_schemefirstline).isShown());
		a.findViewById(R.id.btn_change_schemefirstline).performClick();
		waitUntil(() -> popupMessage(a) != null);

		assertEquals("提现申请已提交，请等待审核", popupMessage(a));
		Store.Withdrawal w = store.withdrawals.get(0);
		// A balance withdrawal gets idx 1, against idx 2 for a margin withdrawal below.
		assertEquals(1, w.idx);
		assertEquals(1, w.cardType);
		assertEquals("zhang@example.com", w.cardNo);
		assertEquals("张铁柱", w.name);
		assertEquals(120, w.amount, 0);
		// The amount leaves the balance at once: 500 - 120 = 380, while it is shown as being
		// withdrawn.
		assertEquals(380, me.balance, 0);
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		waitUntil(() -> text(balance, R.id.nsdk_string_navi_from_node_desc_format).equals("提现处理中： 120.00"));
		// Reopening the withdrawal form fills in the last account used.
		assertEquals("zhang@example.com", text(drawScreen(), R.id.et_search));
	}

	@Test
	public void withdrawFormRefusesAmountsUnderOneOrOverWhatMayBeWithdrawn() {
		DrawMoneyActivity a = drawScreen();
		type(a, R.id.et_search, "zhang@example.com");
		type(a, R.id.et_search_end, "0.5");
		a.findViewById(R.id.btn_change_schemefirstline).performClick();
		// 0.5 is under the 1 yuan minimum.
		assertEquals("请输入有效金额,最低1元", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_search_end, "500.01");
		a.findViewById(R.id.btn_change_schemefirstline).performClick();
		// 500.01 is over the 500 balance and gets the shorter toast.
		assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
		// settle() lets any request run before checking that nothing reached the store.
		settle();
		assertTrue(store.withdrawals.isEmpty());
	}

	@Test
	public void withdrawToAlipayAsksForTheHoldersName() {
		DrawMoneyActivity a = drawScreen();
		type(a, R.id.et_search, "zhang@example.com");
		type(a, R.id.et_search_end, "120");
		a.findViewById(R.id.btn_change_schemefirstline).performClick();
		// The account and amount alone are refused until a holder's name is typed.
		assertEquals("请输入开户姓名", ShadowToast.getTextOfLatestToast());
		settle();
		assertTrue(store.withdrawals.isEmpty());
	}

	@Test
	public void withdrawToAnUnboundWeChatAsksToBindIt() {
		DrawMoneyActivity a = drawScreen();
		a.findViewById(R.id.ly_viaroute).performClick();
		ListView methods = (ListView) a.findViewById(R.id.core_expand_list);
		// Item 1 of the method list picks WeChat, as the label then shows.
		methods.performItemClick(methods.getChildAt(1), 1, 1);
		assertEquals("微信", text(a, R.id.el_end));
		type(a, R.id.et_search_end, "20");
		a.findViewById(R.id.btn_change_schemefirstline).performClick();
		// This message is read from the top window's text, not from a toast or the confirmMsg
		// view.
		waitUntil(() -> topWindowText(a).contains("账号信息不足"));
		assertTrue(store.withdrawals.isEmpty());
	}

	@Test
	public void marginRechargedFromTheBalanceAtTheServersPrice() throws Exception {
		// The server's depositPrice of 150 is the margin price per vehicle.
		store.refs.put("depositPrice", "150");
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		MarginMoneyActivity margin = follow(balance, R.id.nsdk_string_navi_destination_desc_format_night, MarginMoneyActivity.class);
		waitUntil(() -> text(margin, R.id.weidi).equals("0.00"));
		RechargeMarginActivity a = follow(margin, R.id.chongzhi_btn, RechargeMarginActivity.class);
		// Both the price and the balance must load before the count buttons are pressed.
		waitUntil(() -> text(a, R.id.money).contains("150.0") && text(a, R.id.balance).contains("500.00"));
		assertNotNull(((ImageView) a.findViewById(R.id.add)).getDrawable());
		assertNotNull(((ImageView) a.findViewById(R.id.decrease)).getDrawable());
		a.findViewById(R.id.add).performClick();
		a.findViewById(R.id.add).performClick();
		a.findViewById(R.id.decrease).performClick();
		// Two adds and one decrease from the starting count give 2 vehicles, so 2 × 150 = 300.
		assertEquals("充值(300.00元)", text(a, R.id.nsdk_string_rg_ar_button));
		// Tapping balance picks payment from the balance instead of an outside pay page.
		a.findViewById(R.id.balance).performClick();
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		waitUntil(() -> popupMessage(a) != null);

		assertEquals("余额充值成功", popupMessage(a));
		// 300 moves from the balance to the margin: 500 - 300 = 200.
		assertEquals(200, me.balance, 0);
		assertEquals(300, me.margin, 0);
	}

	@Test
	public void marginByBalanceRefusedWhenTheBalanceIsShort() {
		// With 100 in the balance, the loaded margin price of 200.0 is more than can be paid.
		me.balance = 100;
		RechargeMarginActivity a = Robolectric.buildActivity(RechargeMarginActivity.class).setup().get();
		waitUntil(() -> text(a, R.id.balance).contains("100.00") && text(a, R.id.money).contains("200.0"));
		a.findViewById(R.id.balance).performClick();
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals("余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
		// Switching to WeChat goes past the balance check and makes a margin order of type 2 that
		// stays unpaid.
		a.findViewById(R.id.wx).performClick();
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		waitUntil(() -> a.isFinishing());
		assertEquals(2, store.payOrders.get(0).type);
		assertFalse(store.payOrders.get(0).paid);
		assertEquals(0, me.margin, 0);
	}

	@Test
	public void marginForNoVehiclesOpensNoPayPage() {
		RechargeMarginActivity a = Robolectric.buildActivity(RechargeMarginActivity.class).setup().get();
		// One decrease from the starting count leaves no vehicles to pay for.
		a.findViewById(R.id.decrease).performClick();
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals("请添加有数车辆", ShadowToast.getTextOfLatestToast());
		// nextStarted() returns null here, so the refusal opened no screen at all.
		assertEquals(null, nextStarted());
		assertFalse(a.isFinishing());
	}

	@Test
	public void marginWithdrawIsAskedFor() {
		me.margin = 300;
		MarginMoneyActivity margin = Robolectric.buildActivity(MarginMoneyActivity.class).setup().get();
		waitUntil(() -> text(margin, R.id.weidi).equals("300.00"));
		WithDrawMarginActivity a = follow(margin, R.id.tixian_btn, WithDrawMarginActivity.class);
		waitUntil(() -> text(a, R.id.nsdk_string_rg_kilometer).equals("可提现金额300.00元"));
		// For a margin withdrawal the balance_form view is hidden and the submit is shown.
		assertEquals(View.GONE, a.findViewById(R.id.balance_form).getVisibility());
		assertTrue(a.findViewById(R.id.nsdk_string_rg_hud_button).isShown());
		type(a, R.id.nsdk_string_rg_pick_point, "6222000011112222");
		// 301 is over the 300 margin and is refused.
		type(a, R.id.nsdk_string_rg_last_more_than_twohours, "301");
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
		type(a, R.id.nsdk_string_rg_last_more_than_twohours, "100");
		a.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		waitUntil(() -> popupMessage(a) != null);

		Store.Withdrawal w = store.withdrawals.get(0);
		assertEquals(2, w.idx);
		assertEquals(100, w.amount, 0);
		// A margin withdrawal has idx 2 and comes off the margin at once: 300 - 100 = 200.
		assertEquals(200, me.margin, 0);
	}

	private void ledger(String typeName, double amount) {
		Store.Entry e = new Store.Entry();
		// Ids follow the list size, so entries get 1, 2 and so on, and the date string is built
		// from the id, giving later entries later dates too.
		e.id = store.entries.size() + 1;
		e.memberId = me.memberId;
		e.kind = "balance";
		e.typeName = typeName;
		e.amount = amount;
		e.date = "2026-05-0" + e.id + " 10:00:00";
		store.entries.add(e);
	}

	private WithDrawActivity rechargeScreen(String amount) {
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		WithDrawActivity a = follow(balance, R.id.nsdk_string_navi_from_node_desc_format_night, WithDrawActivity.class);
		type(a, R.id.nsdk_string_rg_last_more_than_twohours, amount);
		return a;
	}

	private DrawMoneyActivity drawScreen() {
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		DrawMoneyActivity a = follow(balance, R.id.nsdk_string_navi_to_node_desc_format_night, DrawMoneyActivity.class);
		// The withdrawable amount arrives after the screen opens, so the form is returned only
		// once it shows.
		waitUntil(() -> text(a, R.id.car_type_name).startsWith("可提现金额"));
		return a;
	}

	/** clicks the view and starts the screen it opens */
	private <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		// nextStarted() gives the intent the click just fired, and the check stops the test if
		// another screen was opened.
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private String payPage() {
		Intent page = nextStarted();
		assertEquals(WebviewOnlyActivityNoTitle.class.getName(), page.getComponent().getClassName());
		// Every pay page opens in the web view screen titled "充值", and the page address is its url
		// extra.
		assertEquals("充值", page.getStringExtra("title"));
		return page.getStringExtra("url");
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

	private static View row(ListView rows, int i) {
		// Expects the list's adapter to be a HeaderViewListAdapter and indexes the data rows under
		// it.
		return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(i, null, rows);
	}

	private static List<View> windows(Activity a) {
		// The views held by the activity's window manager, with the last added on top.
		return ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** the message of the submit-result popup on top, or null */
	private static String popupMessage(Activity a) {
		List<View> w = windows(a);
		// Null when there are no windows or the top window has no confirmMsg view, so callers can
		// wait on it.
		View msg = w.isEmpty() ? null : w.get(w.size() - 1).findViewById(R.id.confirmMsg);
		return msg == null ? null : ((TextView) msg).getText().toString();
	}

	/** all texts of the window on top */
	private static String topWindowText(Activity a) {
		List<View> w = windows(a);
		StringBuilder s = new StringBuilder();
		// Expects at least one window, as the caller only checks after a submit.
		collect(w.get(w.size() - 1), s);
		return s.toString();
	}

	/**
	 * Walks the view tree depth-first and appends each TextView's text on its own line, so
	 * contains() can match text from any view.
	 */
	private static void collect(View v, StringBuilder s) {
		if (v instanceof TextView) {
			s.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), s);
			}
		}
	}
}
