/*
 * Login screen that reads a mobile number and password, calls the login service and then either
 * shows a retry pop-up or moves to the main screen. The submit button checks the form and the
 * network before starting the base class submit with code 1. executeSubmitFormData stores the
 * service outcome in the result field, and submitFormDataCallBack reads that field, so the
 * callback depends on the execute step having run first.
 */
package com.dorsara.system.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.system.SystemInfoUtils;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.valdafen.driver_mobile.R;

/**
 * 登录Activity
 */
public class LoginActivity extends JEREHBaseFormActivity {

    // Values for email and password at the time of the login attempt.
    public String mobile;
    /**
     * Both this and mobile are filled with trimmed field text in executeSubmitFormData, just
     * before the login call.
     */
    public String pwd;
    // UI references.
    private EditText mEmailView;
    private EditText mPasswordView;

    /**
     * Outcome of the last login attempt; null until executeSubmitFormData has run.
     */
    protected DataControlResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmailView = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_btn);
        mPasswordView = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_14);
        findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_newerguide_dlg_tip_0flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFormData in this class always returns true, so in practice the network
                // check alone decides whether submission starts.
                if (checkFormData()) {
                    if (SystemInfoUtils.checkNetWork(LoginActivity.this)) {
                        LoginActivity.super.submitThreadStart(1);
                    } else {
                        commonToast("请检查网络");
                    }
                } else {
                    commonToast("checkFormData!!!");
                }
            }
        });
    }

    @Override
    public void initFormObject() {

    }

    @Override
    public void initLayoutData() {

    }

    @Override
    public boolean checkFormData() {
        return true;
    }

    @Override
    public void submitFormDataCallBack() {
        // A result that is missing, has no code, or has any code other than success (compared
        // case-insensitively) takes the failure branch.
        if (result == null || result.getResultCode() == null
                || !result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
            if (progressDoalog != null) {
                progressDoalog.dismiss();
            }
            // A null result or null code becomes a generic connection-failure message; otherwise
            // the server message is kept and the code is forced to failure, e.g. a server-error
            // result from the service is shown as a failure with its own message.
            if (result == null || result.getResultCode() == null) {
                result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE, "服务器连接失败");
            } else {
                result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE, result.getResultMessage());
            }
            JEREHSubmitCallBackPopWindow popWindow = new JEREHSubmitCallBackPopWindow();
            popWindow.createConfirmPanelPop(this, result, this, "callBackConfirm", "callBackCancel", "重新提交");
        } else {
            // The soft keyboard is hidden before switching screens so it does not remain open over
            // the main screen.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            ActivityAnimationUtils.commonTransition(this, MainActivity.class, 4);
        }
    }

    @Override
    public void saveFormDataAsDraft(Integer dataId) {

    }

    @Override
    public void executeSubmitFormData() {
        UserControlService useContService = new UserControlService(this);
        // Text is trimmed, so leading or trailing spaces typed in either field are not sent to the
        // server.
        mobile = mEmailView.getText().toString().trim();
        pwd = mPasswordView.getText().toString().trim();
        result = useContService.userLogin(mobile, pwd);
    }
}
