package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.FindPasswordActivity;
import com.valdafen.driver_mobile.R;

/**
 * 验证身份: before a password change the member's own mobile gets the code (FindPasswordActivity's
 * step with the phone fixed); once checked, ChangePwdActivity sets the new password.
 */
public class YanMemberActivity extends FindPasswordActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_title)).setText("验证手机号");
		phone.setText(CustomApplication.getInstance().getMember().getMobile());
		phone.setEnabled(false);
		phone.setClearIconVisible(false);
	}

	@Override
	protected DataControlResult checkCode(String security) {
		return MyInfoService.yanzhPhone(this, security);
	}

	@Override
	protected void nextStep() {
		ActivityAnimationUtils.commonTransitionFinish(this, ChangePwdActivity.class, 7);
	}
}
