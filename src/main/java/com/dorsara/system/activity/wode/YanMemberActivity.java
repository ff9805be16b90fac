/*
 * Reuses FindPasswordActivity's screen, filling the phone field with the logged-in member's number
 * and locking it. It checks the entered code with MyInfoService.yanzhPhone. On nextStep it moves
 * on to ChangePwdActivity through commonTransitionFinish.
 */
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
 * 验证身份: 改密码前向会员本人的手机号发验证码, 核对通过后到 ChangePwdActivity 设新密码
 */
public class YanMemberActivity extends FindPasswordActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_title)).setText("验证手机号");
		// The number comes from the logged-in member and editing is disabled, so the code can only
		// go to the member's own phone.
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
