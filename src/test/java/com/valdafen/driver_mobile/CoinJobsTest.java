package com.valdafen.driver_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.dorsara.system.constant.SystemConstant;
import com.valdafen.driver_mobile.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.Store;

/** Gold coins: bought, exchanged and listed from the screen the me tab opens (XuanshangbiActivity). */
public class CoinJobsTest extends AppTestCase {

	/**
	 * The store's record of the seeded member; tests read its coins and balance after the screens'
	 * requests.
	 */
	private Store.Member me;
	private XuanshangbiActivity coins;

	@Before
	public void openCoins() {
		loginSeededMember();
		me = store.member(MOBILE);
		coins = Robolectric.buildActivity(XuanshangbiActivity.class).setup().get();
		// Waiting for the seeded 20 coins means the screen's load from the server has finished
		// before any test clicks.
		waitUntil(() -> text(coins, R.id.balanceMoney).equals("20"));
	}

	@Test
	public void coinsBoughtFromTheBalance() {
		// The box3 preset is 25 coins for 25.00 yuan, one coin per yuan.
		XuanshangbiChongzhi2ViewActivity pay = payScreen(R.id.box3);
		assertEquals("25金币", text(pay, R.id.tv2));
		assertEquals("25.00元", text(pay, R.id.tv3));
		// The balance option is chosen only once the screen shows the 500.00 it loaded.
		waitUntil(() -> text(pay, R.id.balance).contains("500.00"));
		pay.findViewById(R.id.balance).performClick();
		pay.findViewById(R.id.saveBtn).performClick();
		waitUntil(() -> popupMessage(pay) != null);

		assertEquals("余额充值成功", popupMessage(pay));
		// Buying 25 coins from the balance gives 20 + 25 = 45 coins and 500 − 25 = 475 yuan.
		assertEquals(45, me.coins, 0);
		assertEquals(475, me.balance, 0);
	}

	@Test
	public void coinsBoughtByThePayStandInsStayUnpaid() {
		XuanshangbiChongzhi2ViewActivity pay = payScreen(R.id.box2);
		pay.findViewById(R.id.wx).performClick();
		pay.findViewById(R.id.saveBtn).performClick();
		// Paying by WeChat closes the screen and hands over to WXPayEntryActivity; the store keeps
		// an order of type 4 for 10 that stays unpaid.
		waitUntil(() -> pay.isFinishing());
		Intent answer = nextStarted();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		Store.PayOrder o = store.payOrders.get(0);
		assertEquals(4, o.type);
		assertEquals(10, o.amount, 0);
		assertFalse(o.paid);

		// With no method clicked, saving the box1 preset opens the web page at
		// SystemConstant.drawMoneyZFB(4, "5"), and neither coins nor balance change.
		XuanshangbiChongzhi2ViewActivity pay2 = payScreen(R.id.box1);
		pay2.findViewById(R.id.saveBtn).performClick();
		Intent page = nextStarted();
		assertEquals(WebviewOnlyActivityNoTitle.class.getName(), page.getComponent().getClassName());
		assertEquals(SystemConstant.drawMoneyZFB(4, "5"), page.getStringExtra("url"));
		assertEquals(20, me.coins, 0);
		assertEquals(500, me.balance, 0);
	}

	@Test
	public void buyingNoCoinsOrMoreThanTheBalanceIsRefused() {
		XuanshangbiChongzhi1ViewActivity step1 = follow(coins, R.id.withDraw, XuanshangbiChongzhi1ViewActivity.class);
		step1.findViewById(R.id.saveBtn).performClick();
		// Saving before any preset is picked gives the zero-amount toast and starts no screen.
		assertTrue(ShadowToast.showedCustomToast("充值金额不能为0", R.id.message));
		assertEquals(null, nextStarted());

		XuanshangbiChongzhi2ViewActivity pay = payScreen(R.id.box7);
		waitUntil(() -> text(pay, R.id.balance).contains("500.00"));
		pay.findViewById(R.id.balance).performClick();
		pay.findViewById(R.id.saveBtn).performClick();
		// The box7 preset costs more than the 500 balance, so paying from the balance is refused
		// and the coins stay at 20.
		assertEquals("余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
		assertEquals(20, me.coins, 0);
	}

	@Test
	public void coinsExchangedAndListed() {
		XuanshangbiDuihuanActivity a = follow(coins, R.id.getMoney, XuanshangbiDuihuanActivity.class);
		waitUntil(() -> text(a, R.id.canGet).equals("可兑换金币20个"));
		((TextView) a.findViewById(R.id.tv1)).setText("21");
		a.findViewById(R.id.saveBtn).performClick();
		// 21 is one more than the 20 coins held, so the exchange is refused.
		assertTrue(ShadowToast.showedCustomToast("金币不足", R.id.message));
		((TextView) a.findViewById(R.id.tv1)).setText("8");
		a.findViewById(R.id.saveBtn).performClick();
		waitUntil(() -> text(a, R.id.canGet).equals("可兑换金币12个"));
		// Exchanging 8 coins leaves 12 and raises the balance from 500 to 508, one yuan per coin.
		assertEquals(508, me.balance, 0);

		Activity history = follow(coins, R.id.auditing, XuanshangbiListActivity.class);
		ListView rows = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
		// The list wraps the app's adapter in a HeaderViewListAdapter; counting the wrapped
		// adapter leaves out the pull-to-refresh header and footer views.
		waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1);
		View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
		assertEquals("兑换余额", text(row, R.id.nsdk_string_rg_open_gps));
		// The history row shows the exchange as a debit of 8.00.
		assertEquals("-8.00", text(row, R.id.nsdk_string_route_plan_mod_avoid_trafficjam));
	}

	/** "充值" on the coin screen, a preset amount, "下一步" */
	private XuanshangbiChongzhi2ViewActivity payScreen(int preset) {
		XuanshangbiChongzhi1ViewActivity step1 = follow(coins, R.id.withDraw, XuanshangbiChongzhi1ViewActivity.class);
		step1.findViewById(preset).performClick();
		return follow(step1, R.id.saveBtn, XuanshangbiChongzhi2ViewActivity.class);
	}

	private <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		// nextStarted takes the oldest start not yet taken, so each follow uses exactly one; the
		// null check after the refused top-up relies on nothing left in that queue.
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String popupMessage(Activity a) {
		// The message is read from the last view added to the activity's window manager; it is
		// null while no window or no confirmMsg view exists, which is what waitUntil polls on.
		List<View> w = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		View msg = w.isEmpty() ? null : w.get(w.size() - 1).findViewById(R.id.confirmMsg);
		return msg == null ? null : ((TextView) msg).getText().toString();
	}
}
