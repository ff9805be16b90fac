/*
 * Top-up screen, titled "充值", where the user types an amount and picks a payment channel from a
 * radio group. The save button stays disabled while the amount field is empty. A click on it
 * branches on the channel. Channels 1 and 3 build a URL with SystemConstant, open it in
 * WebviewOnlyActivityNoTitle and close this screen. Channel 2 starts the base form submission
 * through onSubmitFormDataListener. For that submission, executeSubmitFormData requests a WeChat
 * order from MyInfoService, and submitFormDataCallBack either hands the order to PayUtil.payWx or
 * shows a retry popup.
 */
package com.dorsara.system.activity.wode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.dorsara.system.activity.entity.PayWxEntity;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.wxapi.PayUtil;

public class WithDrawActivity extends JEREHBaseFormActivity {
	private RadioGroup method;
	/**
	 * Channel code: 1 Alipay, 2 WeChat, 3 UnionPay. It starts at 1 to match the default radio
	 * choice. The click handler reads it, and it is also sent with the WeChat request.
	 */
	private int idx = 1;
	private ClearEditText drawMoney;
	/**
	 * Set on each click so that executeSubmitFormData can send the parsed amount after the base
	 * submission flow calls it.
	 */
	private Double money;
	/**
	 * Both onTextChanged and afterTextChanged apply the same rule. Any non-empty amount enables
	 * the save button and shows the active background. An empty field disables the button again.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if (!drawMoney.getText().toString().equals("")) {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			} else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!drawMoney.getText().toString().equals("")) {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			} else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.valdafen.driver_mobile.R.layout.activity_with_draw);
		initView();
	}

	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(com.valdafen.driver_mobile.R.id.top_title), 2, "充值");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(com.valdafen.driver_mobile.R.id.returnBtn), true);
		saveBtn = (LinearLayout)findViewById(R.string.nsdk_string_rg_hud_button);
		method = (RadioGroup)findViewById(com.valdafen.driver_mobile.R.id.method);
		drawMoney = (ClearEditText)findViewById(R.string.nsdk_string_rg_last_more_than_twohours);
		method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 1 = Alipay, 2 = WeChat, 3 = UnionPay
				switch(checkedId)
				{
				case com.valdafen.driver_mobile.R.id.zfb:
					idx = 1;
					break;
				case com.valdafen.driver_mobile.R.id.wx:
					idx = 2;
					break;
				case com.valdafen.driver_mobile.R.id.yl:
					idx = 3;
					break;
				}
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url;
				// Parsed before the switch so the value is already stored when channel 2 goes
				// through the form submission.
				money = Double.valueOf(drawMoney.getText().toString());
				switch(idx)
				{
				case 1:
					// The web channels receive the raw field text, not the parsed money.
					url = SystemConstant.drawMoneyZFB(1, drawMoney.getText().toString());
					Intent intent = new Intent(WithDrawActivity.this,WebviewOnlyActivityNoTitle.class);
					Bundle data = new Bundle();
					data.putString("url", url);
					data.putString("title", "充值");
					intent.putExtras(data);
					startActivityForResult(intent, 0);
					finish();
					break;
				case 2:
					// WeChat takes no web page. The payment order comes back later in
					// submitFormDataCallBack.
					onSubmitFormDataListener(3);
					break;
				case 3:
					url = SystemConstant.drawMoneyYL(1, drawMoney.getText().toString());
					Intent intent2 = new Intent(WithDrawActivity.this,WebviewOnlyActivityNoTitle.class);
					Bundle data2 = new Bundle();
					data2.putString("url", url);
					data2.putString("title", "充值");
					intent2.putExtras(data2);
					startActivityForResult(intent2, 0);
					finish();
					break;
				}
			}
		});
		// Starts disabled because the field is empty at first and the watcher only reacts to later
		// edits.
		saveBtn.setEnabled(false);
		drawMoney.addTextChangedListener(textWatcher);
	}
	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void executeSubmitFormData() {
		// Stores the response in the inherited result field, which submitFormDataCallBack reads
		// afterwards. idx is 2 whenever this runs.
		result = MyInfoService
				.gotoDrawWithWX(WithDrawActivity.this, idx, money, 1);
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	public boolean checkFormData() {
		// No extra validation. Disabling the button on an empty field is the only gate.
		return true;
	}
	
	@Override
	public void submitFormDataCallBack() {
		// On success the result object is cast to PayWxEntity and passed to PayUtil.payWx, and
		// then this screen closes.
		if (result.getResultCode().equalsIgnoreCase(
				PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			PayUtil.payWx(this,(PayWxEntity)result.getResultObject());
			finish();
		}else{
			callBackWindow = null;
			// The popup receives this activity together with the method names "callBackConfirm"
			// and "callBackCancel", and "重新提交" as its button label.
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(this, result,
					this, "callBackConfirm", "callBackCancel", "重新提交");
			// This branch is only reached after a non-success code, so isBackPressed always ends
			// up true here.
			if (result.getResultCode().equalsIgnoreCase(
					PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				isBackPressed = false;
			} else {
				isBackPressed = true;
			}
		}
	}
}
