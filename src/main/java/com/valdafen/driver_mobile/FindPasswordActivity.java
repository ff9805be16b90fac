/*
 * First step of password recovery: the user enters a mobile number, requests a code and types it
 * in. The code button checks the number, sends the request on a background thread and starts the
 * 60-second countdown on success. The next-step button calls onSubmitFormDataListener(3);
 * checkFormData, executeSubmitFormData and submitFormDataCallBack fill and read the shared result
 * field. On success the mobile from the returned Member is stored under ACCOUNT_INFO and
 * Xiugaimima2ViewActivity opens.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.login.Xiugaimima2ViewActivity;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.view.TimeTextView;

/**
 * 找回密码: 手机号收到的验证码核对通过后, 到 Xiugaimima2ViewActivity 设新密码
 */
public class FindPasswordActivity extends JEREHBaseFormActivity {

	protected ClearEditText phone;

	private ClearEditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_xiugaimima1_view);
		initFormObject();
	}

	@Override
	public void initFormObject() {
		((TextView) findViewById(R.id.top_title)).setText("找回密码");
		phone = (ClearEditText) findViewById(R.id.account);
		code = (ClearEditText) findViewById(R.id.code);
		// The view with this id only finishes the activity.
		findViewById(R.id.nsdk_string_navi_to_node_bubble_format).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.get_yan_zheng_ma).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed number must be 1 followed by exactly ten digits, 11 in all. A
				// 10-digit entry fails, shows a toast and sends nothing.
				if (!phone.getText().toString().trim().matches("1[0-9]{10}")) {
					commonToastDefined("请输入正确的手机号", 14);
				} else {
					newThreadToData();
				}
			}
		});
		findViewById(R.id.xiayibu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmitFormDataListener(3);
			}
		});
	}

	/**
	 * 发送验证码
	 */
	public void newThreadToData() {
		// The Handler is created in the click handler on the UI thread, so the posted Runnable
		// runs there and may change views.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				result = MyInfoService.sendCodeId2(FindPasswordActivity.this, phone.getText().toString().trim());
				handler.post(new Runnable() {
					public void run() {
						// On success the same button, a TimeTextView, disables itself for 60
						// seconds. Otherwise the server's message is shown and the button stays
						// enabled.
						if (PlatformConstans.CodeFactroy.CODE_SUCCESS.equals(result.getResultCode())) {
							((TimeTextView) findViewById(R.id.get_yan_zheng_ma)).startTime();
						} else {
							commonToast(result.getResultMessage());
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public boolean checkFormData() {
		// Only an empty code is rejected here; whether the code is correct is left to the server
		// check.
		if (code.getText().toString().trim().equals("")) {
			commonToast("请输入验证码");
			return false;
		}
		return true;
	}

	/**
	 * 核对验证码
	 */
	@Override
	public void executeSubmitFormData() {
		result = checkCode(code.getText().toString().trim());
	}

	protected DataControlResult checkCode(String security) {
		// A new UserControlService is built for each check, and its result, including the Member
		// that nextStep reads, becomes result.
		return new UserControlService(this).checkSecturityAction(security);
	}

	@Override
	public void submitFormDataCallBack() {
		// Any code other than success goes to the base callback.
		if (PlatformConstans.CodeFactroy.CODE_SUCCESS.equals(result.getResultCode())) {
			nextStep();
		} else {
			super.submitFormDataCallBack();
		}
	}

	/**
	 * The mobile the code was sent to goes on under ACCOUNT_INFO.
	 */
	protected void nextStep() {
		// The result object is cast to Member after a successful check. The mobile stored comes
		// from it, not from the phone field.
		PlatformConstans.OBJECT_MAP.put("ACCOUNT_INFO", ((Member) result.getResultObject()).getMobile());
		ActivityAnimationUtils.commonTransitionFinish(this, Xiugaimima2ViewActivity.class, 7);
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}
}
