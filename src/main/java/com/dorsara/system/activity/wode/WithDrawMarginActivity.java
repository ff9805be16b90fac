/*
 * Withdrawal form, titled "提现". onCreate builds the views and starts a thread that asks
 * MyInfoService.selectCanCashApplyAction for the withdrawable balance, then posts a Runnable that
 * shows the balance and keeps it in sumMoney. The user opens an OtherExpandView to choose channel
 * 1, 2 or 3, labelled Alipay, WeChat or UnionPay, and enters an amount and an account. One shared
 * TextWatcher enables save only when both fields are filled, or the amount alone on channel 2.
 * Save starts the base form submission. checkFormData, executeSubmitFormData and
 * submitFormDataCallBack supply its validation against sumMoney, the MyInfoService.withDraw call
 * and the result handling.
 */
package com.dorsara.system.activity.wode;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow2;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.DataUtil;
import com.dorsara.system.utils.OtherExpandView;

public class WithDrawMarginActivity extends JEREHBaseFormActivity {
	private TextView type;
	private ClearEditText account;
	private RelativeLayout other;
	private ImageView mImageView;
	private int icon_x, icon_y;
	private boolean isOpen = false;
	private OtherExpandView mExpandView;
	/**
	 * Channel 2 is the only one that allows an empty account, in both the watcher and
	 * checkFormData.
	 */
	private int idx;
	private String name;
	private EditText drawMoney;
	private EditText amount;
	private double money;
	private TextView canGet;
	/**
	 * Stays null until the balance callback runs. checkFormData treats null as 0.
	 */
	private String sumMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.valdafen.driver_mobile.R.layout.activity_apply_money);
		initView();
		newThreadToData();
	}

	public void newThreadToData() {
		try {
			// A Handler built with no arguments binds to the Looper of the current thread. Since
			// onCreate runs on the UI thread, callBack updates canGet there.
			Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						// A missing result object shows "0.0". A negative balance is clamped, so
						// "-5" becomes "0.00".
						sumMoney=result.getResultObject() == null ? "0.0" : DataUtil
								.StringToDouble(result.getResultObject()
										.toString());
						if (Double.valueOf(sumMoney) < 0) {
							sumMoney = "0.00";
						}
						canGet.setText("可提现金额" + sumMoney + "元");
					} catch (Exception e) {
						e.getStackTrace();
					}

				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						// Writes the shared result field from the worker thread. If the call
						// throws, result keeps its old value, and the post below still runs.
						result = MyInfoService.selectCanCashApplyAction(WithDrawMarginActivity.this, 2);
					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}

	}
	private void initData() {
		if (PlatformConstans.OBJECT_MAP.get("SUMMONEY") != null) {
			sumMoney = (String)PlatformConstans.OBJECT_MAP.get("SUMMONEY");
		} else {
			sumMoney = "0.00";
		}
		canGet.setText("可提现金额" + DataUtil.StringToDouble(sumMoney) + "元");
	}
	private void initView() {
		idx = 1;
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(com.valdafen.driver_mobile.R.id.top_title), 2, "提现");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(com.valdafen.driver_mobile.R.id.returnBtn), true);
		findViewById(com.valdafen.driver_mobile.R.id.balance_form).setVisibility(View.GONE);
		// The arrow icon's size gives the rotation pivot used by CursorAnimation.
		icon_x = BitmapFactory.decodeResource(getResources(),
				com.valdafen.driver_mobile.R.drawable.xiangyou).getWidth();
		icon_y = BitmapFactory.decodeResource(getResources(),
				com.valdafen.driver_mobile.R.drawable.xiangyou).getHeight();
		saveBtn = (LinearLayout) findViewById(R.string.nsdk_string_rg_hud_button);
		amount = (EditText) findViewById(R.string.nsdk_string_network_connect_failture);
		other = (RelativeLayout) findViewById(R.string.nsdk_string_rg_pick_via_point);
		canGet = (TextView) findViewById(R.string.nsdk_string_rg_kilometer);
		account = (ClearEditText) findViewById(R.string.nsdk_string_rg_pick_point);
		drawMoney = (EditText) findViewById(R.string.nsdk_string_rg_last_more_than_twohours);
		type = (TextView) findViewById(R.string.nsdk_string_rg_meter);
		// drawMoney and account share one watcher, so editing either field re-checks the button.
		drawMoney.addTextChangedListener(textWatcher);
		drawMoney.setHint(Html.fromHtml("<small><small><small>请输入提现金额"+" </small></small></small>"));
		// A leading "." becomes "0." and at most two decimal places are accepted
		drawMoney.setFilters(new InputFilter[] { new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Returning "0." turns a leading point into a number. Returning null accepts the
				// input unchanged.
				if (source.equals(".") && dest.toString().length() == 0) {    
					return "0.";    
				}
				if(dest.toString().contains(".")){
					int index = dest.toString().indexOf(".");
					// The check uses the whole existing text, not the cursor position. With
					// "12.34", the tail ".34" has length 3, so every further keystroke is dropped,
					// even before the point.
					if(dest.toString().substring(index).length()==3){
						return "";
					}
				}
				return null;

				
			}
		}});
		account.addTextChangedListener(textWatcher);
		mImageView = (ImageView) findViewById(R.string.nsdk_string_rg_pick_end_point);
		mExpandView = (OtherExpandView) findViewById(R.string.nsdk_string_route_plan_detail);
		mExpandView.setContentView();
		mExpandView.setOnClickItemOther(new OtherExpandView.OnClickItemOther() {

			@Override
			public void onItem(int idx) {
				// Assigned through the outer reference because the parameter shadows the field.
				WithDrawMarginActivity.this.idx = idx;
				switch (idx) {
				case 1:
					type.setText("支付宝");
					account.setHint("请输入支付宝账号");
					// The amount field shows only on channel 1. The other channels hide it, but
					// its text is still sent by executeSubmitFormData.
					amount.setVisibility(View.VISIBLE);
					Drawable nav_up = getResources().getDrawable(
							com.valdafen.driver_mobile.R.drawable.zhifubao);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					type.setCompoundDrawables(nav_up, null, null, null);
					break;
				case 2:
					type.setText("微信");
					account.setHint("请通过设置-->绑定微信账号->关注微信公众号(示例平台)->绑定手机");
					amount.setVisibility(View.GONE);
					nav_up = getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.weixin);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					type.setCompoundDrawables(nav_up, null, null, null);
					break;
				case 3:
					type.setText("银联");
					account.setHint("请输入银行卡号");
					amount.setVisibility(View.GONE);
					nav_up = getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.yinlian);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					type.setCompoundDrawables(nav_up, null, null, null);
					break;
				}
				// Re-runs the enable rule, because switching to or from channel 2 changes whether
				// an empty account is allowed.
				textWatcher.afterTextChanged(account.getText());
				// Picking a channel closes the list and rotates the arrow back.
				if (mExpandView.isExpand()) {
					mExpandView.collapse();
					isOpen = false;
					CursorAnimation();
				}
			}
		});
		other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isOpen must follow the expand state before CursorAnimation runs, because
				// CursorAnimation chooses the rotation direction from it.
				if (mExpandView.isExpand()) {
					mExpandView.collapse();
					isOpen = false;
					CursorAnimation();
				} else {
					mExpandView.expand();
					isOpen = true;
					CursorAnimation();
				}

			}
		});
		// Disabled until the watcher sees enough input.
		saveBtn.setEnabled(false);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSubmitFormDataListener(3);
			}
		});
	}
	

	@Override
	public void submitFormDataCallBack() {
		// A missing result or result code falls through to the base handler.
		if (result != null && result.getResultCode() != null) {
			if (result.getResultCode().equalsIgnoreCase(
					PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				// A success response whose message contains "为空" opens a confirm popup. Its
				// confirm action calls callBackUp, which takes the user on to another screen
				// through jumpToActivity.
				if (result.getResultMessage().indexOf("为空") >= 0) {
					JEREHConfirmPopWindow2 callBackWindow = null;
					callBackWindow = new JEREHConfirmPopWindow2();
					callBackWindow.init(
							this,
							"账号信息不足请通过设置->绑定微信->关注微信公众号(示例平台)->绑定手机",
							this, "callBackUp", "callBackCancel", false);
				} else {
					super.submitFormDataCallBack();
				}
			} else {
				super.submitFormDataCallBack();
			}
		} else {
			super.submitFormDataCallBack();
		}

	}

	/**
	 * Public and named to match the "callBackUp" string passed to the popup along with this
	 * activity.
	 */
	public void callBackUp() {
		jumpToActivity();
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			if (!drawMoney.getText().toString().equals("")
					&& (idx == 2 || !account.getText().toString().equals(""))) {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			} else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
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
			if (!drawMoney.getText().toString().equals("")
					&& (idx == 2 || !account.getText().toString().equals(""))) {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			} else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);
			}

		}

	};

	/**
	 * Opening rotates the arrow from 0 to 90 degrees around the icon's centre, and closing rotates
	 * it back. setFillAfter keeps the final angle after the 300 ms run.
	 */
	public void CursorAnimation() {
		Animation animation;
		if (isOpen) {
			animation = new RotateAnimation(0, 90, icon_x / 2, icon_y / 2);
		} else {
			animation = new RotateAnimation(90, 0, icon_x / 2, icon_y / 2);
		}
		animation.setFillAfter(true);
		animation.setDuration(300);
		mImageView.startAnimation(animation);
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void executeSubmitFormData() {
		// checkFormData has already parsed this text. It is parsed again here for the request.
		money = Double.valueOf(drawMoney.getText().toString());
		name = account.getText().toString();
		// The trailing 2 is the same value passed to selectCanCashApplyAction for the balance.
		result = MyInfoService.withDraw(this, idx, money, name, 2, amount.getText().toString().trim());
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	public boolean checkFormData() {
		// Compares the typed text with the prompt wording. The button is enabled only for a
		// non-empty amount, so the parse below normally sees typed digits.
		if (drawMoney.getText().toString() != null
				&& drawMoney.getText().toString().equals("请输入提现金额")) {
			commonToast("请输入提现金额");
		} else {
			double applyMoney = Double.parseDouble(drawMoney.getText()
					.toString());
			// With sumMoney "50.00", an input of 0.5 shows the minimum-1 toast, 60 shows the
			// invalid-amount toast, and 20 moves on to the name and account checks.
			double canMoney = sumMoney == null ? 0 : Double.parseDouble(sumMoney);
			if (applyMoney < 1) {
				commonToast("请输入有效金额,最低1元");
			} else if (applyMoney > canMoney) {
				commonToast("请输入有效金额");
			} else {
				if (amount.getText().toString().trim() != null
						&& amount.getText().toString().equals("请输入开户姓名")) {
					commonToast("请输入开户姓名");
				} else {
					// && binds tighter than ||. An empty account is rejected except on channel 2,
					// and text equal to any of the three prompt strings is always rejected.
					if (idx != 2 && account.getText().toString().equals("")
							||account.getText().toString().equals("请输入支付宝账号") || account.getText().toString().equals("请输入微信账号")
							|| account.getText().toString().equals("请输入银行卡号")
							) {
						commonToast("请输入提现账号");
					} else {
						return true;
					}
				}
			}
		}
		// Reached after any toast, so the submission does not go ahead.
		return false;
	}
}
