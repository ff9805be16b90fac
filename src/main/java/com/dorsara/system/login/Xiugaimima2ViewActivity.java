/*
 * Second step that takes a new password twice and submits it for the account stored under
 * "ACCOUNT_INFO" in the shared PlatformConstans.OBJECT_MAP. The finish button starts the base
 * submit with code 3 only after checkFormData passes. executeSubmitFormData then sends the trimmed
 * first password through MyInfoService.changePwd2 and keeps the outcome in the inherited result
 * field.
 */
package com.dorsara.system.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.R;

public class Xiugaimima2ViewActivity extends JEREHBaseFormActivity {
    private ClearEditText pwd, pwd2;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This still comes before setContentView, which is the order Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiugaimima2_view);
        pwd = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_option_anolog_navi);
        pwd2 = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_nav_node_my_position);
        // A missing account entry falls back to an empty string, so a submit can still run with ""
        // as the account.
        if (PlatformConstans.OBJECT_MAP.get("ACCOUNT_INFO") != null) {
            account = (String) PlatformConstans.OBJECT_MAP.get("ACCOUNT_INFO");
        } else {
            account = "";
        }
        initData();
    }

    private void initData() {
        findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.wancheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkFormData()) {
                    submitThreadStart(3);
                }
            }
        });
    }

    @Override
    public void initLayoutData() {
    }

    @Override
    public void initFormObject() {
    }

    @Override
    public void executeSubmitFormData() {
        // Only the first field is sent; the second is used solely for the match check in
        // checkFormData.
        result = MyInfoService.changePwd2(this, account, pwd.getText().toString().trim());
    }

    @Override
    public boolean checkFormData() {
        boolean temp = false;
        // Checks run in order and stop at the first failure, each with its own toast: empty new
        // password, empty confirmation, then mismatch. Both values are trimmed, so "abc " and
        // "abc" count as equal.
        if (pwd.getText().toString().trim().equals("")) {
            commonToast("请输入新密码");
        } else if (pwd2.getText().toString().trim().equals("")) {
            commonToast("请输入确认密码");
        } else if (!pwd.getText().toString().trim().equals(pwd2.getText().toString().trim())) {
            commonToast("确认密码输入错误");
        } else {
            temp = true;
        }
        return temp;
    }

    @Override
    public void saveFormDataAsDraft(Integer dataId) {
    }
}
