/*
 * Lets the user set a new password. The submit view starts the base form flow, which validates
 * both fields with checkFormData and then sends only the first field through
 * MyInfoService.changePwd.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.R;

/**
 * 密码修改
 */
public class ChangePwdActivity extends JEREHBaseFormActivity {

	private ClearEditText pwd;
	private ClearEditText pwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_changepwd);
		initView();
	}

	private void initView() {
		((TextView) this.findViewById(R.id.top_title)).setText("修改密码");

		pwd = (ClearEditText) this.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_option_anolog_navi);
		pwd2 = (ClearEditText) this.findViewById(com.baidu.navisdk.R.string.nsdk_string_nav_node_my_position);

		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onSubmitFormDataListener(3);

					}
				});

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
		// The confirmation field is used only in validation; the trimmed new password alone is
		// sent.
		result = MyInfoService.changePwd(this, pwd.getText().toString()
				.trim());
	}

	@Override
	public boolean checkFormData() {
		// Both fields are compared after trimming, so "abc " and "abc" count as equal; only the
		// first failing check shows its message.
		if (pwd.getText().toString().trim().equals("")) {
			this.commonToast("请输入新密码");
		} else if (pwd2.getText().toString().trim().equals("")) {
			this.commonToast("请输入确认密码");
		} else if (!pwd.getText().toString().trim()
				.equals(pwd2.getText().toString().trim())) {
			this.commonToast("确认密码输入错误");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer arg0) {

	}

}
