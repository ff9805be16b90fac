package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.login.Xiugaimima1ViewActivity;
import com.dorsara.system.login.Xiugaimima2ViewActivity;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.TaskThread;
import com.dorsara.system.view.TimeTextView;

/**
 * 找回密码: Xiugaimima1ViewActivity's first step, with the phone checked by an SMS code before
 * "下一步". The checked mobile goes on under ACCOUNT_INFO to Xiugaimima2ViewActivity, which sets
 * the new password.
 */
public class FindPasswordActivity extends Xiugaimima1ViewActivity {

	protected ClearEditText phone;

	private ClearEditText code;

	private DataControlResult result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_title)).setText("找回密码");
		phone = (ClearEditText) findViewById(R.id.account);
		code = (ClearEditText) findViewById(R.id.code);
		findViewById(R.id.get_yan_zheng_ma).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String mobile = phone.getText().toString().trim();
				if (!mobile.matches("1[0-9]{10}")) {
					toast("请输入正确的手机号");
					return;
				}
				new TaskThread(new TaskThread.OnThreadLintener() {
					@Override
					public void start() {
						result = MyInfoService.sendCodeId2(FindPasswordActivity.this, mobile);
					}

					@Override
					public void setData() {
						if (isSuccess()) {
							((TimeTextView) findViewById(R.id.get_yan_zheng_ma)).startTime();
						} else {
							toast(result.getResultMessage());
						}
					}
				}).newThreadToData();
			}
		});
		// 下一步: 验证码核对通过后才设新密码
		findViewById(R.id.xiayibu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String security = code.getText().toString().trim();
				if ("".equals(security)) {
					toast("请输入验证码");
					return;
				}
				new TaskThread(new TaskThread.OnThreadLintener() {
					@Override
					public void start() {
						result = checkCode(security);
					}

					@Override
					public void setData() {
						if (isSuccess()) {
							nextStep();
						} else {
							toast(result.getResultMessage());
						}
					}
				}).newThreadToData();
			}
		});
	}

	/**
	 * 核对验证码; the mobile the code was sent to is kept for the next step
	 */
	protected DataControlResult checkCode(String security) {
		DataControlResult checked = new UserControlService(this).checkSecturityAction(security);
		if (PlatformConstans.CodeFactroy.CODE_SUCCESS.equals(checked.getResultCode())) {
			PlatformConstans.OBJECT_MAP.put("ACCOUNT_INFO", ((Member) checked.getResultObject()).getMobile());
		}
		return checked;
	}

	protected void nextStep() {
		ActivityAnimationUtils.commonTransitionFinish(this, Xiugaimima2ViewActivity.class, 7);
	}

	private boolean isSuccess() {
		return result != null && PlatformConstans.CodeFactroy.CODE_SUCCESS.equals(result.getResultCode());
	}

	private void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
