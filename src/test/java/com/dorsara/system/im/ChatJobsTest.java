package com.dorsara.system.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.shouye.ZuoyexuqiudanXiangqingViewActivity;
import com.dorsara.system.activity.wode.service.ListService;
import com.jerei.im.timchat.ui.ChatActivity;
import com.tencent.TIMCloud;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.valdafen.driver_mobile.AppTestCase;
import com.valdafen.driver_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/** Messages: the conversations of the messages tab, the chat screen and the tab's badge. */
public class ChatJobsTest extends AppTestCase {

	@Before
	public void loginWithIm() {
		// The member returned here supplies the IM account, signature and profile for manual
		// login.
		Member me = loginSeededMember();
		IMHelper.newIMHelper(RuntimeEnvironment.getApplication()).manualLogin(me.getAccount(), me.getImSig(),
				me.getImgUrl(), me.getNickName(), me.getAreaName());
		settle();
		// earlier chats and the server's own notices are read, so the badge tells only of this test's chat
		for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
			c.setReadMessage();
		}
		for (Store.Message m : store.messages) {
			// Adding the member's id to readBy marks each seeded store message as read by this
			// member.
			m.readBy.add(me.getMemberId());
		}
	}

	@Test
	public void theMessagesTabListsConversationsAndTheBadgeFollowsTheUnread() {
		// Registers the peer id with its display name, then sends one message from it to MOBILE.
		TIMCloud.register("farmer_chat", "王大娘");
		TIMCloud.send("farmer_chat", MOBILE, "麦子熟了");
		// Built without resume, so the order badge can be forced visible before resume starts the
		// news check.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start()
				.postCreate(null);
		MainActivity main = controller.get();
		// the news check, started on resume, hides the order badge when it comes back
		main.findViewById(R.id.unread_order).setVisibility(View.VISIBLE);
		controller.resume().visible();
		// The order badge going away shows the news check has finished. The news badge stays
		// visible for the unread message.
		waitUntil(() -> main.findViewById(R.id.unread_order).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_news).getVisibility());

		// Opening the messages tab clears the news badge.
		main.findViewById(R.id.rb_2).performClick();
		settle();
		assertEquals(View.GONE, main.findViewById(R.id.unread_news).getVisibility());
		ListView list = (ListView) main.findViewById(R.id.im_list);
		// The unread count is shown in parentheses after the name, here one message.
		assertEquals("王大娘（1）", line(list, 0, android.R.id.text1));
		assertEquals("麦子熟了", line(list, 0, android.R.id.text2));

		// A null view is enough here, because the list's click handling opens the chat from the
		// position.
		list.performItemClick(null, 0, 0);
		ChatActivity chat = chat("farmer_chat");
		ListView messages = (ListView) chat.findViewById(R.id.im_messages);
		// Chat lines read "sender：text", and the member's own lines start with "我".
		assertEquals("王大娘：麦子熟了", messages.getAdapter().getItem(0));
		((EditText) chat.findViewById(R.id.im_input)).setText("明早就到");
		chat.findViewById(R.id.im_send).performClick();
		settle();
		assertEquals("我：明早就到", messages.getAdapter().getItem(1));

		// Pause and resume refresh the list. The reply is now the last message, and the count is
		// gone because the chat was read.
		controller.pause().resume();
		settle();
		assertEquals("王大娘", line(list, 0, android.R.id.text1));
		assertEquals("明早就到", line(list, 0, android.R.id.text2));
		assertEquals(View.GONE, main.findViewById(R.id.unread_news).getVisibility());
	}

	@Test
	public void aDemandsContactOpensTheFarmersConversation() {
		// Fetches the first page of 10 demands, newest date first. The demand of farmer_11 is put
		// in OBJECT_MAP under "FARMWORK" before the detail screen is built, and if several match,
		// the last one wins.
		JEREHPageUtils page = ListService.TopFarmerWorkListAction(RuntimeEnvironment.getApplication(), 1, 10, "date",
				0, 0, 0, 0, null, "desc");
		for (Object o : page.getItem()) {
			if ("farmer_11".equals(((FarmWork) o).getUsern())) {
				PlatformConstans.OBJECT_MAP.put("FARMWORK", o);
			}
		}
		ZuoyexuqiudanXiangqingViewActivity demand = Robolectric.buildActivity(ZuoyexuqiudanXiangqingViewActivity.class)
				.setup().get();
		demand.findViewById(R.id.liaotian_nonghu).performClick();
		ChatActivity chat = chat("farmer_11");
		// The chat's title shows the peer's display name, not its id.
		assertEquals("刘大伯", ((TextView) chat.findViewById(R.id.im_title)).getText().toString());
	}

	/** the chat screen the app asked for, with peer, started */
	private ChatActivity chat(String peer) {
		Intent next = nextStarted();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		// The peer reaches ChatActivity in the "identify" extra.
		assertEquals(peer, next.getStringExtra("identify"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		// Lets the chat load its messages before the caller reads the list.
		settle();
		return chat;
	}

	private static String line(ListView list, int row, int id) {
		// A null convertView makes the adapter build a fresh row view.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
