/*
 * Drives the orders flow end to end under Robolectric: each test seeds quotes into the shared
 * in-memory store, builds the real activities, taps their views and checks what they show and what
 * the store or PlatformConstans.OBJECT_MAP holds afterwards. Screens hand data to each other
 * through OBJECT_MAP keys and started intents. So a test either puts a key itself before building
 * a screen, or builds the next screen from the intent the previous tap started. Lists and texts
 * appear only after loading, so reads of loaded content go through waitUntil. Popups are read back
 * as the application's latest popup window.
 */
package com.dorsara.system.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorsara.platform.activity.CheckListView;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.shouye.BuXuqiudanBaojiachenggongViewActivity;
import com.dorsara.system.activity.shouye.FindWorksListActivity;
import com.dorsara.system.activity.wode.AccessActivity;
import com.dorsara.system.activity.wode.AccessDetailViewActivity;
import com.dorsara.system.activity.wode.AccessStartViewActivity;
import com.dorsara.system.activity.wode.ComplainViewActivity;
import com.dorsara.system.activity.wode.CopyOfAccessStartViewActivity222;
import com.dorsara.system.activity.wode.OrderCancelViewActivity;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.model.Rows;
import com.jerei.im.timchat.ui.ChatActivity;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.QuxiaofuwudanKefujieruViewActivity;
import com.valdafen.driver_mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The orders tab and its rows, the order detail and its buttons, cancel, complain, evaluations. */
public class OrdersJobsTest extends AppTestCase {

	@Test
	public void ordersTabListsByStatusRemembersTheTabAndActsOnRows() {
		loginSeededMember();
		// Three quotes: the two with status 531 fill the two-row list, the one with
		// additionalStatus 609 being the requote, while the 535 quote shows in a list of its own.
		Store.Quote seen = quote(401, 531);
		Store.Quote requote = quote(402, 531);
		requote.additionalStatus = 609;
		Store.Quote signed = quote(403, 535);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_4).performClick();
		// Index 1 is the plain quote and index 0 the requote; the plain quote's button reads 催看订单
		// and raises the quote's hurry count to 1.
		ListView quoted = list(main, 2);
		assertEquals("催看订单", rowText(quoted, 1, R.id.item6));
		row(quoted, 1).findViewById(R.id.item6).performClick();
		// the hurry's own outcome shows before the next row is tapped, as both answers pass through one field
		waitUntil(() -> seen.hurry == 1 && popup() != null && popup().isShowing());

		// The requote's button needs more margin than the seeded member has, so a confirm window
		// offers recharging; confirming starts RechargeMarginActivity and leaves BAOZHENGJINJS at
		// 1 in the shared map.
		row(quoted, 0).findViewById(R.id.item6).performClick();
		waitUntil(() -> popup() != null && "保证金余额不足!是否去充值?".equals(text(popup().getContentView(), R.id.confirmMsg)));
		popup().getContentView().findViewById(R.id.confirmBtn).performClick();
		assertEquals(RechargeMarginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, PlatformConstans.OBJECT_MAP.get("BAOZHENGJINJS"));

		// This view switches to the list of the signed quote, whose button opens a chat screen
		// whose identify extra is checked.
		main.findViewById(R.id.nsdk_string_rg_menu_voice_mode).performClick();
		assertEquals("已签约", rowText(list(main, 1), 0, R.id.item2));
		assertEquals("联系他", rowText(list(main, 1), 0, R.id.item6));
		row(list(main, 1), 0).findViewById(R.id.item6).performClick();
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("farmer_13", chat.getStringExtra("identify"));
		// Leaving for another tab stores index 2 under ORDERIDX, and coming back shows that same
		// signed list again rather than the two-row one.
		main.findViewById(R.id.rb_5).performClick();
		settle();
		assertEquals(2, PlatformConstans.OBJECT_MAP.get("ORDERIDX"));
		main.findViewById(R.id.rb_4).performClick();
		assertEquals("已签约", rowText(list(main, 1), 0, R.id.item2));
		// Tapping the row itself opens the order detail, with the quote id handed over through
		// MACHINEORDERID.
		list(main, 1).performItemClick(null, 0, 0);
		assertEquals(OrderViewActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(signed.id, PlatformConstans.OBJECT_MAP.get("MACHINEORDERID"));
	}

	@Test
	public void marginPaidUpForARequoteShowsTheSuccessScreenAndItsWaysOn() {
		loginSeededMember();
		// A margin of 300 lets the 补缴 button go through: the requote's additionalStatus drops to 0
		// and the success screen starts.
		store.member(MOBILE).margin = 300;
		Store.Quote requote = quote(402, 531);
		requote.additionalStatus = 609;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_4).performClick();
		assertEquals("补缴", rowText(list(main, 1), 0, R.id.item6));
		row(list(main, 1), 0).findViewById(R.id.item6).performClick();
		Intent[] next = new Intent[1];
		// The holder array lets the lambda keep the intent it saw; intents without a component are
		// passed over until one names the next screen.
		waitUntil(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
		assertEquals(0, requote.additionalStatus);
		assertEquals(BuXuqiudanBaojiachenggongViewActivity.class.getName(), next[0].getComponent().getClassName());

		// The success screen is built from that intent; its three buttons lead home, to the work
		// list, or back by finishing the screen itself.
		Activity done = Robolectric.buildActivity(BuXuqiudanBaojiachenggongViewActivity.class, next[0]).setup().get();
		View screen = done.getWindow().getDecorView();
		labelled(screen, "补缴成功");
		labelled(screen, "返回首页").performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		labelled(screen, "更多").performClick();
		assertEquals(FindWorksListActivity.class.getName(), nextStarted().getComponent().getClassName());
		labelled(screen, "查看订单").performClick();
		assertTrue(done.isFinishing());
	}

	@Test
	public void orderDetailShowsTheOrderCallsTheFarmerOpensTheAgreementAndStartsWork() {
		loginSeededMember();
		// Status 535 gives the detail its signed label, a 取消报价 submit button and a 开始工作 centre
		// button.
		Store.Quote q = quote(401, 535);
		OrderViewActivity detail = detail(q);
		assertEquals("已签约", text(detail, R.id.order_status));
		assertEquals("刘大伯", text(detail, R.id.order_link_name));
		assertEquals("取消报价", text(detail, R.id.tvBtnSubmit));

		detail.findViewById(R.id.tv_call).performClick();
		Intent dial = waitForNextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialled number is the anonymous number the store keeps for the member and contact
		// pair, keyed as MOBILE, a comma, then the contact's number.
		assertEquals("tel:" + store.anonymousTels.get(MOBILE + ",13700000011"), dial.getData().toString());

		detail.findViewById(R.id.jm_jdfwxy).performClick();
		Intent agreement = nextStarted();
		assertEquals(WebviewOnlyActivity2.class.getName(), agreement.getComponent().getClassName());
		assertTrue(agreement.getStringExtra("url").contains("operating_agreement.jsp"));

		TextView start = (TextView) detail.findViewById(R.id.tvBtn_center_item);
		assertEquals("开始工作", start.getText().toString());
		// Starting work moves the quote to 536 at once, then a confirm window shows; only after
		// confirming does the status text change and the start button go away.
		start.performClick();
		waitUntil(() -> q.quoteStatus == 536 && popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.confirmBtn).performClick();
		waitUntil(() -> "作业中".equals(text(detail, R.id.order_status)));
		assertEquals(View.GONE, start.getVisibility());
	}

	@Test
	public void withdrawnOrderShowsTheCancelReasonAndCanBeComplainedOf() {
		loginSeededMember();
		Store.Quote q = quote(402, 539);
		// A cancel record tied to this quote by quoteId supplies the reason and remark that the
		// reason screen loads.
		Store.Cancel withdrawn = new Store.Cancel();
		withdrawn.id = store.id();
		withdrawn.quoteId = q.id;
		withdrawn.reason = "地块已由他人作业";
		withdrawn.remark = "种植户撤销";
		store.cancels.add(withdrawn);
		OrderViewActivity detail = detail(q);

		detail.findViewById(R.id.tvBtn_center_item).performClick();
		Activity reason = Robolectric.buildActivity(QuxiaofuwudanKefujieruViewActivity.class, nextStarted()).setup().get();
		waitUntil(() -> "地块已由他人作业".equals(text(reason, R.id.reason)));
		assertEquals("种植户撤销", text(reason, R.id.remark));

		// The submit button turns into 投诉 and shows only once the detail's own load is done, so it
		// is waited for rather than read at once.
		waitUntil(() -> "投诉".equals(text(detail, R.id.tvBtnSubmit)) && detail.findViewById(R.id.tvBtnSubmit).isShown());
		detail.findViewById(R.id.tvBtnSubmit).performClick();
		Activity complain = Robolectric.buildActivity(ComplainViewActivity.class, nextStarted()).setup().get();
		// Position 0 in the loaded reasons is 种植户无故取消, as the stored complaint shows.
		chooseReason(complain, 0);
		((EditText) complain.findViewById(R.id.nsdk_string_rg_space_search_failed)).setText("临时撤单");
		complain.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		// the submit ends on the screen: its progress dialog closes and the result window shows
		waitUntil(() -> store.complaints.size() == 1 && popup() != null && popup().isShowing());
		assertEquals("种植户无故取消", store.complaints.get(0).reason);
		assertEquals("临时撤单", store.complaints.get(0).content);
	}

	@Test
	public void cancellingAQuoteSendsTheReasonAndRemark() {
		loginSeededMember();
		Store.Quote q = quote(401, 531);
		OrderViewActivity detail = detail(q);
		// For a 531 quote the submit button starts the cancel form and sets CANCEL_STATUS to 1.
		detail.findViewById(R.id.tvBtnSubmit).performClick();
		assertEquals(1, PlatformConstans.OBJECT_MAP.get("CANCEL_STATUS"));
		Activity cancel = Robolectric.buildActivity(OrderCancelViewActivity.class, nextStarted()).setup().get();
		chooseReason(cancel, 1);
		((EditText) cancel.findViewById(R.id.nsdk_string_rg_space_search_failed)).setText("价格谈不拢");
		// Five characters typed leave 95, so the counter counts down from 100.
		assertEquals("还可输入95字", text(cancel, R.id.nsdk_string_rg_yawing));
		cancel.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		// Position 1 is 价格不合适; sending moves the quote to 534 and stores the reason and remark as
		// one cancel record.
		waitUntil(() -> q.quoteStatus == 534);
		assertEquals("价格不合适", store.cancels.get(0).reason);
		assertEquals("价格谈不拢", store.cancels.get(0).remark);
		waitUntil(() -> popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.confirmBtn).performClick();
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void cancelFormWithoutAReasonShowsItsMessage() {
		loginSeededMember();
		Store.Quote q = quote(401, 531);
		// No detail screen opens this form here, so the two keys it would find in the map are put
		// by hand.
		PlatformConstans.OBJECT_MAP.put("WORK_ID", q.id);
		PlatformConstans.OBJECT_MAP.put("CANCEL_STATUS", 1);
		Activity cancel = Robolectric.buildActivity(OrderCancelViewActivity.class).setup().get();
		cancel.findViewById(R.id.nsdk_string_rg_hud_button).performClick();
		settle();
		// Without a reason the form shows only this toast: no cancel record is stored and the
		// quote keeps status 531.
		assertEquals("取消原因不能为空", text(ShadowToast.getLatestToast().getView(), R.id.message));
		assertTrue(store.cancels.isEmpty());
		assertEquals(531, q.quoteStatus);
	}

	@Test
	public void finishedOrderIsEvaluatedFromMyEvaluationsAndTheEvaluationShows() {
		loginSeededMember();
		Store.Quote q = quote(403, 538);
		// before the evaluation, 查看评价 shows no stars
		detail(q).findViewById(R.id.tvBtn_center_item).performClick();
		Activity none = Robolectric.buildActivity(AccessDetailViewActivity.class, nextStarted()).setup().get();
		settle();
		assertEquals(0f, ((RatingBar) none.findViewById(R.id.nsdk_string_rg_its_is_off)).getRating(), 0);

		Activity mine = Robolectric.buildActivity(AccessActivity.class).setup().get();
		// The first page of the evaluations pager is the to-evaluate list, which holds this one
		// finished quote.
		ListView toEvaluate = (ListView) ((ViewGroup) mine.findViewById(R.id.viewPager)).getChildAt(0).findViewById(android.R.id.list);
		waitUntil(() -> rows(toEvaluate) == 1);
		assertEquals("孙师傅", rowText(toEvaluate, 0, R.id.item1));
		toEvaluate.performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(AccessStartViewActivity.class.getName(), next.getComponent().getClassName());

		Activity form = Robolectric.buildActivity(AccessStartViewActivity.class, next).setup().get();
		CheckListView tags = (CheckListView) form.findViewById(R.id.nsdk_string_rg_alert_setting);
		// Four tag views load; tapping the second one is what stores tags as 2.
		waitUntil(() -> tags.getChildCount() == 4);
		tags.getChildAt(1).performClick();
		// Half the bar's width lands on the third star, stored as trueScore 3.0; the other score,
		// not touched here, is stored as 5.0, and commentStatus becomes 546.
		touch(form.findViewById(R.id.nsdk_string_rg_its_is_off), 0.5f);
		((EditText) form.findViewById(R.id.nsdk_string_rg_no_gps)).setText("地块平整，结账爽快");
		form.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		waitUntil(() -> store.evaluations.size() == 1);
		Store.Evaluation e = store.evaluations.get(0);
		assertEquals("2", e.tags);
		assertEquals("3.0", e.trueScore);
		assertEquals("5.0", e.chargeScore);
		assertEquals("546", q.commentStatus);

		// A fresh detail now offers 查看评价, and the evaluation view shows the text, three stars and
		// the chosen tag.
		OrderViewActivity detail = detail(q);
		assertEquals("查看评价", text(detail, R.id.tvBtn_center_item));
		detail.findViewById(R.id.tvBtn_center_item).performClick();
		Activity seen = Robolectric.buildActivity(AccessDetailViewActivity.class, nextStarted()).setup().get();
		waitUntil(() -> "地块平整，结账爽快".equals(text(seen, R.id.nsdk_string_rg_no_gps)));
		assertEquals(3f, ((RatingBar) seen.findViewById(R.id.nsdk_string_rg_its_is_off)).getRating(), 0);
		assertEquals("付款及时", ((TextView) ((ViewGroup) seen.findViewById(R.id.nsdk_string_rg_alert_setting)).getChildAt(0)).getText().toString());
	}

	@Test
	public void theRatingScreensCopyShowsItsTagBoxesAndSubmits() {
		loginSeededMember();
		// This form reads its order from a Rows object under XUQIUDAN_ITEM instead of an intent;
		// its tag boxes are there without waiting, and submitting needs only the text.
		Rows row = new Rows();
		row.setId(quote(403, 538).id);
		PlatformConstans.OBJECT_MAP.put("XUQIUDAN_ITEM", row);
		Activity form = Robolectric.buildActivity(CopyOfAccessStartViewActivity222.class).setup().get();
		assertEquals("服务好", ((TextView) ((ViewGroup) form.findViewById(R.id.nsdk_string_rg_alert_setting)).getChildAt(2)).getText().toString());
		((EditText) form.findViewById(R.id.nsdk_string_rg_no_gps)).setText("结账爽快");
		form.findViewById(R.id.nsdk_string_rg_ar_button).performClick();
		waitUntil(() -> store.evaluations.size() == 1 && popup() != null && popup().isShowing());
		assertEquals("结账爽快", store.evaluations.get(0).content);
	}

	/** my quote for the farm work, in the status */
	private Store.Quote quote(int workId, int status) {
		Store.Quote q = new Store.Quote();
		// The id comes from the store's counter and the order number is BJ followed by it, so an
		// id of 7 gives BJ7; detail waits for that number to show.
		q.id = store.id();
		q.no = "BJ" + q.id;
		// Member, amounts and dates are fixed for every quote; only workId and status vary between
		// tests.
		q.memberId = 101;
		q.workId = workId;
		q.mushu = 50;
		q.price = "55";
		q.machineSum = 1;
		q.arriveDate = "2025-06-01";
		q.addDate = "2025-05-20 08:00:00";
		q.quoteStatus = status;
		// Adding to store.quotes is what makes the quote visible to the screens.
		store.quotes.add(q);
		return q;
	}

	private OrderViewActivity detail(Store.Quote q) {
		// The id goes into the map before the activity is built, so it is there when setup runs;
		// the wait on the order number holds every assertion until the detail has loaded.
		PlatformConstans.OBJECT_MAP.put("MACHINEORDERID", q.id);
		OrderViewActivity detail = Robolectric.buildActivity(OrderViewActivity.class).setup().get();
		waitUntil(() -> q.no.equals(text(detail, R.id.order_id)));
		return detail;
	}

	/** the order tab's list, once it holds n rows */
	private ListView list(MainActivity main, int n) {
		// The tab container shows up only after MainActivity switches tabs, so it is awaited
		// before the cast; waiting for n rows also covers a list reloaded by a tab change.
		waitUntil(() -> main.findViewById(R.id.nsdk_string_rp_toast_fail_no_start) != null);
		ViewGroup tab = (ViewGroup) main.findViewById(R.id.nsdk_string_rp_toast_fail_no_start);
		ListView list = (ListView) tab.getChildAt(0).findViewById(android.R.id.list);
		waitUntil(() -> rows(list) == n);
		return list;
	}

	/** picks a reason in the form's popup list, as loaded from the server */
	private void chooseReason(Activity form, int position) {
		// Clicking the reason field opens the popup; its list fills once the reasons load, so the
		// wait on the count keeps the item click within range, and picking a reason must close the
		// popup.
		form.findViewById(R.id.cancelReason).performClick();
		ListView reasons = (ListView) popup().getContentView().findViewById(R.id.crops);
		waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > position);
		reasons.performItemClick(null, position, position);
		assertFalse(popup().isShowing());
	}

	/** a finger put down and lifted on the view, at the fraction of its width (0.5: the third of five stars) */
	private static void touch(View v, float fraction) {
		// Both events use the same point, half the height down, so the view sees a tap and not a
		// drag; a 200-pixel bar at 0.5 gets x = 100.
		float x = v.getWidth() * fraction;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private Intent waitForNextStarted() {
		// Polls until some started intent is available and returns it, even one without a
		// component.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private static int rows(ListView list) {
		// Footers are not rows: an adapter counting 3 with one footer gives 2, and a list with no
		// adapter yet counts 0, which keeps the waits polling.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int position) {
		// A new row view is made on each call, with no view to reuse, so it is not the one on
		// screen; its buttons still run the adapter's own listeners.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return text(row(list, position), id);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static PopupWindow popup() {
		// The latest popup may be one left from an earlier step, which is why callers also check
		// isShowing or its text.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
