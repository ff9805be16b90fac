package com.valdafen.driver_mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.PullToRefreshListView;
import com.jerei.im.timchat.ui.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** "专家大院" (from the discover tile): the experts of the server, each with a chat. */
public class ExpertCompoundJobsTest extends AppTestCase {

	@Test
	public void theExpertsAreListedAndARowsChatOpensTheConversation() throws Exception {
		loginSeededMember();
		ExpertCompoundActivity experts = Robolectric.buildActivity(ExpertCompoundActivity.class).setup().get();
		assertEquals("专家大院", ((TextView) experts.findViewById(R.id.top_title)).getText().toString());
		ListView list = ((PullToRefreshListView) experts.findViewById(R.id.listview)).getRefreshableView();
		waitUntil(() -> list.getAdapter().getCount() > 1);
		// The adapter's count includes its footer views, so two experts give 2 plus the footers,
		// and the empty-list image panel stays hidden.
		assertEquals(2 + list.getFooterViewsCount(), list.getAdapter().getCount());
		assertEquals(View.GONE, experts.findViewById(R.id.tempImgPanel).getVisibility());

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("王建国", text(row, R.id.nsdk_string_common_alert_cancel));
		assertEquals("农机维修二十年", text(row, R.id.nsdk_string_od_sdcard_error));
		assertEquals("五星专家", text(row, R.id.nsdk_string_od_downloading));
		row.findViewById(R.id.nsdk_string_od_nav_how_to_get_offline_brief).performClick();
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("expert_901", chat.getStringExtra("identify"));

		// The string round-trip copies the first expert, so changing its id and name leaves the
		// original row untouched.
		JSONObject added = new JSONObject(store.refs.getJSONArray("experts").getJSONObject(0).toString());
		store.refs.getJSONArray("experts").put(added.put("id", 999).put("realName", "李新农"));
		pullDown(experts.findViewById(R.id.listview));
		// The refresh must fetch again from the store, giving three experts.
		waitUntil(() -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount());
		labelled(list, "李新农");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
