/*
 * Exchanges coins. The user enters a whole-number amount in the tv1 field, onClick checks it
 * against sumMoney and submits through the base form, and executeSubmitFormData sends it with
 * WodeControlService.coinAmountExchange. onStart and submitFormDataCallBack reload the coin
 * account on a worker thread, store it in sumMoney and show the exchangeable count in canGet. The
 * load and the submit share the base-class result field.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.utils.DataUtil;

public class XuanshangbiDuihuanActivity extends JEREHBaseFormActivity
		implements View.OnClickListener {

	private TextView canGet;

	/**
	 * Coin total as text from the last load. It is empty until the first load finishes.
	 */
	private String sumMoney = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuanshangbi_duihuan);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "兑换");
		canGet = (TextView)findViewById(R.id.canGet);
		findViewById(R.id.saveBtn).setOnClickListener(this);
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {
	}

	@Override
	public void executeSubmitFormData() {
		WodeControlService wo = new WodeControlService(XuanshangbiDuihuanActivity.this);
		result = wo.coinAmountExchange(XuanshangbiDuihuanActivity.this,  ((EditText) findViewById(R.id.tv1)).getText().toString().trim());
	}

	@Override
	public boolean checkFormData() {
		// Validation happens in onClick before submitting, so this always passes.
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveBtn:
			String drawMoney = ((EditText) findViewById(R.id.tv1)).getText().toString().trim();
			if ("".equalsIgnoreCase(drawMoney)){
				commonToastDefined("请填写兑换金额", 14);
				return;
			}
			// Non-numeric text is rejected as invalid. The amount must be non-empty, non-zero and no
			// more than sumMoney.
			int dm;
			try {
				// parseInt also rejects decimals, so "2.5" shows the invalid-amount toast.
				dm = Integer.parseInt(drawMoney);
			} catch (NumberFormatException e) {
				commonToastDefined("请填写有效兑换金额", 14);
				return;
			}
			if (dm == 0){
				commonToastDefined("请填写有效兑换金额", 14);
				return;
			}
			// With sumMoney "30", entering 40 shows the not-enough-coins toast, while 30 goes
			// through.
			double money = Double.parseDouble(DataUtil.StringToDouble(sumMoney));
			if (money < dm){
				commonToastDefined("金币不足", 14);
				return;
			}
			 super.onSubmitFormDataListener(3);
			break;
		}
	}
	
	// Loads the coin account in the background and shows how many coins can be exchanged
	public void newThreadToData() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {
					try {
						sumMoney = result.getResultObject() == null ? "0"
								: result.getResultObject().toString();
						int sumMoneyTemp = Integer.parseInt(DataUtil.StringToInteger(sumMoney));
						// Negative totals display as 0, so -3 shows zero exchangeable coins.
						canGet.setText("可兑换金币"+ (sumMoneyTemp > 0 ? sumMoneyTemp : 0) +"个");
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						result = MyInfoService.myCoinAccount(XuanshangbiDuihuanActivity.this);
					} catch (Exception ex) {
						return;
					}
					// Posted only when the load succeeded. On an exception the worker returns and
					// canGet keeps its old text.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onStart() {
        newThreadToData();
        super.onStart();
	};
	
	@Override
	public void submitFormDataCallBack() {
		// Reloads the total after an exchange so that canGet and sumMoney reflect it.
		newThreadToData();
		super.submitFormDataCallBack();
	}

}
