/*
 * Pays for the coin amount chosen on the previous screen. onCreate reads that amount from
 * PlatformConstans.OBJECT_MAP under "XUANSHANGBI" into xuanshangbi and shows it, and the radio
 * group records the chosen method in idx (1 zfb, 2 wx, 3 yl, 4 balance). The zfb and yl choices
 * open a web page, while wx and balance go through the base form's onSubmitFormDataListener, with
 * checkFormData, executeSubmitFormData and submitFormDataCallBack overridden here. onStart loads
 * the account balance on a worker thread into temp, which checkFormData compares against the
 * amount for balance payments.
 */
package com.valdafen.driver_mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.dorsara.system.activity.entity.PayWxEntity;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.wxapi.PayUtil;

import java.util.List;

public class XuanshangbiChongzhi2ViewActivity extends JEREHBaseFormActivity {

	private RadioGroup method;
	private RadioButton balance;
	public LinearLayout saveBtn;

	TextView tv1,tv2,tv3;
	/**
	 * Starts at 1, the zfb branch, until the radio group reports a different choice.
	 */
	private int idx = 1;
	/**
	 * money is the amount parsed in checkFormData. temp is the last loaded balance and stays 0.0
	 * until the background load finishes, so a balance payment of 10 made before then is refused.
	 */
	private Double money = 0.0;
	private Double temp = 0.0;
	String subMoney = "";
	String xuanshangbi = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuanshangbi_chongzhi2_view);
		initView();
		// The amount arrives as the String the first screen stored. Coins and price show the same
		// figure, so "25" gives 25 coins and a price from DataUtil.StringToDouble("25").
		if(PlatformConstans.OBJECT_MAP.get("XUANSHANGBI")!=null){
			xuanshangbi = (String) PlatformConstans.OBJECT_MAP.get("XUANSHANGBI");
			tv2.setText(xuanshangbi+"金币");
			tv3.setText(DataUtil.StringToDouble(xuanshangbi)+"元");
		}
    	if(CustomApplication.getInstance().getMember()!=null&&CustomApplication.getInstance().getMember().getAccount()!=null){
			tv1.setText(CustomApplication.getInstance().getMember().getNickName());
		}
	}

	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "订单支付");
		method = (RadioGroup)findViewById(R.id.method);
		
		method.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId) {
				case R.id.zfb:
					idx = 1;
					break;
				case R.id.wx:
					idx = 2;
					break;
				case R.id.yl:
					idx = 3;
					break;
				case R.id.balance:
					idx = 4;
					break;
					default:
						break;
				}
			}
		});

		saveBtn = (LinearLayout) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cases 1 and 3 pass the amount to SystemConstant.drawMoneyZFB or drawMoneyYL and
				// show the page in WebviewOnlyActivityNoTitle. Cases 2 and 4 submit through the
				// base form.
				switch(idx) {
				case 2:
					onSubmitFormDataListener(3);
					break;
				case 1:
					String url = SystemConstant.drawMoneyZFB(
							4, xuanshangbi == "" ? "0"
									: xuanshangbi);
					Intent intent = new Intent(
							XuanshangbiChongzhi2ViewActivity.this,
							WebviewOnlyActivityNoTitle.class);
					Bundle data = new Bundle();
					data.putString("url", url);
					data.putString("title", "充值");
					intent.putExtras(data);
					startActivityForResult(intent, 0);
					finish();
					List<Activity> temp = CustomApplication.getInstance().getActivitys();
					// The loop body runs once: i starts at size-1 and the condition holds only for
					// that value, so with three activities listed only the one at index 2 is
					// finished.
					for (int i = temp.size() -1; i >= temp.size() - 1; i--) {
						temp.get(i).finish();
					}
					break;
				case 3:
					url = SystemConstant.drawMoneyYL(
							4, xuanshangbi == "" ? "0"
									: xuanshangbi);
					intent = new Intent(
							XuanshangbiChongzhi2ViewActivity.this,
							WebviewOnlyActivityNoTitle.class);
					data = new Bundle();
					data.putString("url", url);
					data.putString("title", "充值");
					intent.putExtras(data);
					startActivityForResult(intent, 0);
					finish();
					temp = CustomApplication.getInstance().getActivitys();
					for (int i = temp.size() -1; i >= temp.size() - 1; i--) {
						temp.get(i).finish();
					}
					break;
				case 4:
					onSubmitFormDataListener(3);
					break;
				}
				
			}
		});
		tv1 = (TextView)findViewById(R.id.tv1);
		tv2 = (TextView)findViewById(R.id.tv2);
		tv3 = (TextView)findViewById(R.id.tv3);
		balance = (RadioButton) findViewById(R.id.balance);
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void initFormObject() {
	}

	@Override
	public void executeSubmitFormData() {
		// Only idx 2 and 4 reach here. The service reply goes into the base-class result field
		// that submitFormDataCallBack reads.
		switch (idx) {
		case 2:
			result = MyInfoService.rechargeByWxpay(this,
					Double.parseDouble(xuanshangbi == "" ? "0" : xuanshangbi));
			break;
		case 4:
			result = MyInfoService.rechargeByBalance(this,
					Double.parseDouble(xuanshangbi == "" ? "0" : xuanshangbi));
			break;
		}
	}

	@Override
	public boolean checkFormData() {
		money = Double.parseDouble(DataUtil.StringToDouble(xuanshangbi));
		// Only balance payments are checked: an amount of 50 against a loaded balance of 30 shows
		// a toast and stops, and any other method passes.
		if (idx == 4){
			if(money >temp){
				commonToast("余额不足，请及时充值");
				return false;
			}else{
				return true;
			}
		}else{
			return true;	
		}
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	public void submitFormDataCallBack() {
		if (result.getResultCode().equalsIgnoreCase(
				PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			switch (idx) {
			case 2:
				// For wx, a successful reply carries a PayWxEntity, which PayUtil.payWx uses to
				// start payment before jumpToActivity moves on.
				PayWxEntity entity = (PayWxEntity) result.getResultObject();
				PayUtil.payWx(this, entity);
				jumpToActivity();
				break;
			default:
				super.submitFormDataCallBack();
				break;
			}
			List<Activity> temp = CustomApplication.getInstance().getActivitys();
			for (int i = temp.size() -1; i >= temp.size() - 1; i--) {
				temp.get(i).finish();
			}
		} else {
			callBackWindow = null;
			// On failure, a confirm panel is shown with this activity as the target and
			// callBackConfirm and callBackCancel named as its handlers.
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow
					.createConfirmPanelPop(
							this,
							result,
							this,
							"callBackConfirm",
							"callBackCancel",
							"重新提交");
			if (result.getResultCode().equalsIgnoreCase(
					PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				isBackPressed = false;
			} else {
				isBackPressed = true;
			}
		}
	}

	@Override
	protected void onStart() {
        // Runs on every start, so the balance is reloaded whenever the screen returns to the
        // front.
        newThreadToData();
        super.onStart();
	};

	// Loads the account balance in the background and shows it on the balance option
	public void newThreadToData() {
		try {
			// The Handler is created on the main thread during onStart, so callBack updates the
			// button there. The one-element array lets the worker pass its value to the final
			// runnable.
			final Handler handler = new Handler();
			final Object[] balanceObj = new Object[1];
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {
					try {
						// This reads the balance object loaded by the thread below. If
						// anything fails, the exception is swallowed and the button text stays
						// unchanged.
						String amount = balanceObj[0]
								.toString() == null ? "0.0" : balanceObj[0]
								.toString();

						// temp is set before the text so that checkFormData sees the new balance.
						temp = Double.valueOf(amount);
						balance.setText("余额支付\n￥"+DataUtil.getDoubleMoney(temp));
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						// Any exception from the service is ignored and callBack is still posted,
						// leaving balanceObj[0] null.
						balanceObj[0] = MyInfoService.accountBalance(XuanshangbiChongzhi2ViewActivity.this).getResultObject();
					} catch (Exception ex) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}

	}

}
