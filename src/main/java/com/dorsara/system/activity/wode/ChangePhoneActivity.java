/*
 * Lets the user change the account's phone number in two steps: request a code for the new number,
 * then submit that code with the number. The send-code view validates the number, sends the code
 * on a worker thread and, on success, starts its own countdown. The submit view goes through the
 * base form flow, which calls checkFormData and executeSubmitFormData. On a success code the
 * cached member and its stored row take the new number.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.tools.constans.Constans;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.view.TimeTextView;
import com.valdafen.driver_mobile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号修改
 */
public class ChangePhoneActivity extends JEREHBaseFormActivity {

	private ClearEditText phone;
	private ClearEditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_changephone);
		initView();
	}

	private void initView() {
		((TextView) this.findViewById(R.id.top_title)).setText("修改手机号");

		phone = (ClearEditText) this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi);
		code = (ClearEditText) this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi_count_down);

		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onSubmitFormDataListener(3);

					}
				});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_option_add_via)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// checkResult needs the whole trimmed text to match, so the number must be
						// exactly 11 digits starting with 1: "13800000000" passes, while
						// "1380000000" (10 digits) or "+8613800000000" fails.
						boolean b = checkResult(phone.getText().toString()
								.trim(), "1[0-9]{10}");
						if (!b) {
							commonToastDefined("请输入正确的手机号", 14.0F);
						 
						} else {
						// A code request for the number already on the account is refused before
						// anything is sent.
						if (phone.getText().toString().trim().equals(CustomApplication.getInstance().getMember().getMobile())){
								commonToastDefined("请输入 新的手机号", 14.0F);
								return;
							}
							newThreadToData();
						}
					}
				});

	}

	/**
	 * 检查验证
	 */
	public static boolean checkResult(String str, String s) {
		Pattern p = Pattern.compile(s);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * The callback is posted even when loadData throws, so initLoadData then reads whatever result
	 * holds at that point.
	 */
	public void newThreadToData() {
		try {
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				public void run() {
					try {
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			new Thread() {
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.post(callBack);
				}
			}.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 发送验证码
	 */
	private void loadData() {
		result = MyInfoService.sendCodeId(this, phone.getText().toString()
				.trim());
	}

	private void initLoadData() {
		// The view clicked to send the code is also the countdown view; on any other result code
		// the base class callback handles the reply.
		if (result.getResultCode() == Constans.CodeFactory.CODE_SUCCESS) {
			TimeTextView textView = (TimeTextView) this
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_option_add_via);
			textView.startTime();//开始倒计时
		} else {
			submitFormDataCallBack();
		}
	}

	@Override
	public void callBackConfirm(Integer tag) {
		// Tag 0 submits the form on a worker thread and tag 1 navigates away; other tags do
		// nothing.
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			jumpToActivity();
			break;
		}
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	/**
	 * 提交修改
	 */
	@Override
	public void executeSubmitFormData() {
		result = MyInfoService.changePhone(ChangePhoneActivity.this, code
				.getText().toString().trim(), phone.getText().toString().trim());
		// The app's member and its saved row take the new number, as the next start logs in with it.
		if (PlatformConstans.CodeFactroy.CODE_SUCCESS.equals(result.getResultCode())) {
			Member member = CustomApplication.getInstance().getMember();
			member.setMobile(phone.getText().toString().trim());
			// Deleting every Member row before saving leaves a single stored member, the updated
			// one.
			JEREHDBService.deleteAll(this, Member.class);
			JEREHDBService.saveOrUpdate(this, member);
		}
	}

	@Override
	public boolean checkFormData() {
		// Checks run in order, and only the first empty field is reported.
		if (phone.getText().toString().trim().equals("")) {
			this.commonToast("请输入新手机号");
		} else if (code.getText().toString().trim().equals("")) {
			this.commonToast("请输入验证码");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer arg0) {

	}

}
