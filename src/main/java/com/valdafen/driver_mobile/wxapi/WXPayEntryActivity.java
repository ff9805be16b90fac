/*
 * Receives the WeChat payment result and leaves the screen once. onResp, run from handleIntent in
 * onCreate or onNewIntent, turns a pay result code into a status text and jumps away at once for
 * non-pay responses. The first window focus change then checks that text and navigates, with isEnd
 * keeping it to one time.
 */
package com.valdafen.driver_mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.valdafen.driver_mobile.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends JEREHBaseFormActivity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	String temp = "";
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private boolean isEnd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			// 0, -1 and -2 are the SDK's success, error and user-cancel codes; any other code
			// leaves temp empty, which the focus check treats as not successful.
			if (resp.errCode == 0) {
				temp = "支付成功";
			} else if (resp.errCode == -1) {
				temp = "支付失败";
			} else if (resp.errCode == -2) {
				temp = "支付取消";
			}
		} else {
			callBackPay();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!isEnd) {
			isEnd = true;
			// Both branches end in jumpToActivity, since callBackPay does nothing else.
			if (temp.equals("支付成功")) {
				callBackPay();
			} else {
				jumpToActivity();
			}
		}
	}

	public void callBackPay() {
		jumpToActivity();
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void initFormObject() {
	}

	@Override
	public void executeSubmitFormData() {
	}

	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

}
