package com.dorsara.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.JEREHButton;
import com.dorsara.platform.ui.popwindow.PopWindowSign;
import com.valdafen.driver_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The form life cycle of JEREHBaseFormActivity and the host methods that popups and JEREHUI views
 * reach by name, driven through a small form screen defined here (one field, one save button).
 */
@RunWith(RobolectricTestRunner.class)
public class JEREHBaseFormActivityTest {

	/** A password form: the code it submits is whatever the test puts in reply. */
	public static class PwdFormActivity extends JEREHBaseFormActivity {
		static String reply;
		EditText pwd;
		Button save;
		volatile int submits;
		int seleted;
		Integer rightTag;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			pwd = new EditText(this);
			save = new Button(this);
			save.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onSubmitFormDataListener(3);
				}
			});
			root.addView(pwd);
			root.addView(save);
			setContentView(root);
		}

		@Override
		public boolean checkFormData() {
			if (pwd.getText().toString().trim().equals("")) {
				commonToastDefined("请输入新密码", 14f);
				return false;
			}
			return true;
		}

		@Override
		public void executeSubmitFormData() {
			submits++;
			result = new DataControlResult(reply, reply.equals(PlatformConstans.CodeFactroy.CODE_SUCCESS) ? "修改成功" : "密码格式错误");
		}

		public void itemSelete() {
			seleted++;
		}

		@Override
		public void execRightBtnListener(Integer tg) {
			rightTag = tg;
		}

		@Override
		public void initLayoutData() {
		}

		@Override
		public void initFormObject() {
		}

		@Override
		public void saveFormDataAsDraft(Integer tg) {
		}
	}

	public static class SignHost {
		int signs;

		public void gotoSign() {
			signs++;
		}
	}

	private PwdFormActivity open(String reply) {
		PwdFormActivity.reply = reply;
		return Robolectric.buildActivity(PwdFormActivity.class).setup().get();
	}

	/** Idles the main looper until the worker thread's callback has shown the result popup. */
	private void waitForResult(PwdFormActivity a) throws InterruptedException {
		for (int i = 0; i < 200 && (a.callBackWindow == null || !a.callBackWindow.isShow()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private View button(PwdFormActivity a, int id) {
		return a.callBackWindow.getView().findViewById(id);
	}

	@Test
	public void failedCheckShowsItsMessageAndSubmitsNothing() {
		PwdFormActivity a = open(PlatformConstans.CodeFactroy.CODE_SUCCESS);
		a.save.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedCustomToast("请输入新密码", R.id.message));
		assertEquals(0, a.submits);
		assertEquals(null, a.callBackWindow);
	}

	@Test
	public void successShowsTheMessageAndConfirmLeaves() throws Exception {
		PwdFormActivity a = open(PlatformConstans.CodeFactroy.CODE_SUCCESS);
		a.pwd.setText("abc123");
		a.save.performClick();
		waitForResult(a);
		assertEquals(1, a.submits);
		assertEquals("修改成功", ((TextView) button(a, R.id.confirmMsg)).getText().toString());
		assertEquals(View.GONE, button(a, R.id.cancelBtn).getVisibility());
		button(a, R.id.confirmBtn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void failureShowsThePopupAndConfirmSubmitsAgain() throws Exception {
		PwdFormActivity a = open(PlatformConstans.CodeFactroy.CODE_FAILURE);
		a.pwd.setText("abc");
		a.save.performClick();
		waitForResult(a);
		assertEquals("密码格式错误", ((TextView) button(a, R.id.confirmMsg)).getText().toString());
		assertEquals(View.VISIBLE, button(a, R.id.cancelBtn).getVisibility());
		button(a, R.id.confirmBtn).performClick();
		a.callBackWindow = null;
		waitForResult(a);
		assertEquals(2, a.submits);
		button(a, R.id.cancelBtn).performClick();
		assertFalse(a.callBackWindow.isShow());
		assertFalse(a.isFinishing());
	}

	@Test
	public void namedCallbacksReachTheHostMethods() {
		PwdFormActivity a = open(PlatformConstans.CodeFactroy.CODE_SUCCESS);
		// long-press delete: itemDelete asks first, its confirm calls the screen's itemSelete
		a.itemDelete();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
		windows.get(windows.size() - 1).findViewById(R.id.confirmBtn).performClick();
		assertEquals(1, a.seleted);
		// a top-bar button: JEREHUI onclick and param name the host method and its argument
		JEREHButton right = new JEREHButton(a, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.onclick, "execRightBtnListener").addAttribute(R.attr.param, "2").build());
		right.performClick();
		assertEquals(Integer.valueOf(2), a.rightTag);
		// daily sign-in popup: its button calls the host's gotoSign
		SignHost host = new SignHost();
		new PopWindowSign(a, host).getContentView().findViewById(R.id.base_sign_btn).performClick();
		assertEquals(1, host.signs);
	}
}
