/*
 * Tests a form rule of JEREHBaseFormActivity through RecommendActivity: after a submit fails, the
 * confirm button of the error popup submits the same form again. The test types a referrer mobile
 * that no member has and waits for the failure popup. It then adds such a member to the store,
 * confirms, and expects success with the referrer saved. popup and message read the latest
 * PopupWindow that Robolectric has recorded.
 */
package com.dorsara.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.system.activity.wode.RecommendActivity;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The rules of JEREHBaseFormActivity that no job test holds, through the app's form screens. */
public class JEREHBaseFormActivityTest extends AppTestCase {

	/** A failed submit's confirm ("重新提交") sends the form again: once the referrer exists, it is kept. */
	@Test
	public void failedSubmitIsSentAgainByItsConfirm() {
		loginSeededMember();
		RecommendActivity rec = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		((TextView) rec.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi)).setText("13900000003");
		rec.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage).performClick();
		// popup() is checked for null before isShowing and message(), because message()
		// dereferences it.
		waitUntil(() -> popup() != null && popup().isShowing() && message().contains("推荐人不存在"));

		Store.Member boss = new Store.Member();
		boss.memberId = store.id();
		boss.mobile = "13900000003";
		// Adding the member only at this point is what turns the second submit of the same typed
		// number into a success.
		store.members.add(boss);
		popup().getContentView().findViewById(R.id.confirmBtn).performClick();
		waitUntil(() -> popup().isShowing() && "操作成功".equals(message()));
		assertEquals(boss.memberId, store.member(MOBILE).referrerId);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String message() {
		// Throws if no popup has been shown yet, or if confirmMsg is not a TextView.
		View msg = popup().getContentView().findViewById(R.id.confirmMsg);
		return ((TextView) msg).getText().toString();
	}
}
