/*
 * Runs a withdrawal form. A background thread fetches the withdrawable balance through
 * MyInfoService, and a main-thread callback shows it and stores it in sumMoney. The user picks
 * payout option 1, 2 or 3 from an OtherExpandView list; the choice is kept in idx and changes
 * which fields are shown and required. A text watcher enables the save button only when the needed
 * fields are filled. On submit, checkFormData validates the input, executeSubmitFormData saves idx
 * and the account to the "DRAWMONEY" preferences (which onStart reads back) and calls withDraw,
 * and submitFormDataCallBack handles the reply.
 */
package com.dorsara.system.activity.wode;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.dorsara.platform.tools.JEREHPropertiesTools;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow2;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.utils.DataUtil;
import com.dorsara.system.utils.OtherExpandView;

public class DrawMoneyActivity extends JEREHBaseFormActivity {
	
	private EditText account;
	private ImageView mImageView;
	private OtherExpandView mExpandView;
	private RelativeLayout other;
	private TextView type;
	private EditText drawMoney;
	private TextView canGet;
	/**
	 * Balance as a decimal string; checkFormData parses it, so it must stay numeric. It is null
	 * until the fetch callback runs, and then treated as 0.
	 */
	private String sumMoney;
	/**
	 * Pixel size of the arrow bitmap, used as the rotation pivot in CursorAnimation.
	 */
	private int icon_x, icon_y;
	private boolean isOpen = false;
	private double money;
	/**
	 * Selected payout option, 1 to 3; option 2 needs no typed account.
	 */
	private int idx;
	private String name;
	/**
	 * Despite its name, checkFormData treats this field as the account-holder name whenever it is
	 * visible (option 1 only).
	 */
	private EditText amount;
	
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Disables the button if the amount is empty, or if the account is empty for any
			// option except 2. afterTextChanged repeats the same check.
			if (drawMoney.getText().toString().equals("")
					|| (idx != 2 && account.getText().toString().equals(""))) {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);
			} else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			if (drawMoney.getText().toString().equals("")
					|| (idx != 2 && account.getText().toString().equals(""))) {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);
			} else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.valdafen.driver_mobile.R.layout.activity_apply_money);
		initView();
		newThreadToData();
	}

	public void newThreadToData() {
		try {
			// The Handler is bound to the thread running onCreate, so callBack runs on the UI
			// thread and may touch canGet.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						// Clamps a negative balance to "0.00"; for example, a service value of -5
						// displays as zero.
						sumMoney = result.getResultObject() == null ? "0.0"
								: DataUtil.StringToDouble(result
										.getResultObject().toString());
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
						// If the call throws, result keeps its earlier value and callBack still
						// runs.
						result = MyInfoService.selectCanCashApplyAction(
								DrawMoneyActivity.this, 1);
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
			sumMoney = (String) PlatformConstans.OBJECT_MAP.get("SUMMONEY");
		} else {
			sumMoney = "0.00";
		}
		canGet.setText("可提现金额"
				+ DataUtil.StringToDouble(sumMoney)
				+ "元");

	}

	private void initView() {
		idx = 1;
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(com.valdafen.driver_mobile.R.id.top_title), 2, "提现");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(com.valdafen.driver_mobile.R.id.returnBtn), true);
		findViewById(com.valdafen.driver_mobile.R.id.margin_form).setVisibility(View.GONE);
		// The same bitmap is decoded twice, once for its width and once for its height.
		icon_x = BitmapFactory.decodeResource(this.getResources(),
				com.valdafen.driver_mobile.R.drawable.xiangyou).getWidth();
		icon_y = BitmapFactory.decodeResource(this.getResources(),
				com.valdafen.driver_mobile.R.drawable.xiangyou).getHeight();
		saveBtn = (LinearLayout) findViewById(R.id.btn_change_schemefirstline);
		amount = (EditText)findViewById(R.id.rg_search_end);
		other = (RelativeLayout) findViewById(R.id.ly_viaroute);
		canGet = (TextView) findViewById(R.id.car_type_name);
		account = (EditText) findViewById(R.id.et_search);
		drawMoney = (EditText) findViewById(R.id.et_search_end);
		type = (TextView) findViewById(R.id.el_end);
		drawMoney.addTextChangedListener(textWatcher);
		drawMoney.setHint(Html
				.fromHtml("<small><small><small>请输入提现金额 </small></small></small>"));
		account.addTextChangedListener(textWatcher);
		// a leading "." becomes "0.", and at most two decimal places are accepted
		drawMoney.setFilters(new InputFilter[] { new InputFilter() {
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// With an empty field, typing "." is replaced by "0.", so the value still parses
				// as a number.
				if (source.equals(".") && dest.toString().length() == 0) {
					return "0.";
				}
				if (dest.toString().contains(".")) {
					int index = dest.toString().indexOf(".");
					String string = dest.toString().substring(index);
					// For dest "12.34" the substring is ".34" (length 3), so "" rejects the
					// insertion. Once two decimals exist, every further keystroke is refused, even
					// before the dot, while "12.3" (".3") still accepts one more digit.
					if (string.length() == 3) {
						return "";
					}
				}
				return null;
			}
		} });
		mImageView = (ImageView) findViewById(R.id.route_search_change_btn);
		mExpandView = (OtherExpandView) findViewById(R.id.rg_car_type_detail_choice_layout);
		mExpandView.setContentView();
		mExpandView
				.setOnClickItemOther(new OtherExpandView.OnClickItemOther() {
					@Override
					public void onItem(int idx) {
						// Writes the outer idx, which the parameter shadows here; the text watcher
						// and validation read that field.
						DrawMoneyActivity.this.idx = idx;
						// The list only collapses if it is expanded; isOpen must be updated before
						// CursorAnimation so the arrow turns back.
						setSelete(idx);
						if (mExpandView.isExpand()) {
							mExpandView.collapse();
							isOpen = false;
							CursorAnimation();
						}
					}
				});
		other.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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
		saveBtn.setEnabled(false);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The submit flow runs in the base class; it drives checkFormData,
				// executeSubmitFormData and submitFormDataCallBack, whose order this code does not
				// show.
				onSubmitFormDataListener(3);
			}
		});
	}

	private void setSelete(int idx) {
		switch (idx) {
		case 1:
			type.setText("支付宝");
			// Each option clears the account, so switching options never carries over an account
			// typed for another option.
			account.setText("");
			account.setHint("请输入支付宝账号");
			account.setEnabled(true);
			amount.setVisibility(View.VISIBLE);
			Drawable nav_up =getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.zhifubao);
			// Compound drawables are only drawn once their bounds are set, so the bounds are taken
			// from the drawable's natural size.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			type.setCompoundDrawables(nav_up, null, null, null);
			break;
		case 2:
			type.setText("微信");
			account.setText("");
			account.setHint("请通过设置-->绑定微信账号->关注微信公众号(示例服务号)->绑定手机");
			// Option 2 locks the account field and hides the name field. Validation and the text
			// watcher then skip the account check for idx 2.
			account.setEnabled(false);
			amount.setVisibility(View.GONE);
			Drawable nav_weixin = getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.weixin);
			nav_weixin.setBounds(0, 0, nav_weixin.getMinimumWidth(), nav_weixin.getMinimumHeight());
			type.setCompoundDrawables(nav_weixin, null, null, null);
			break;
		case 3:
			type.setText("银联");
			account.setText("");
			account.setHint("请输入银行卡号");
			account.setEnabled(true);
			amount.setVisibility(View.GONE);
			Drawable nav = getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.yinlian);
			nav.setBounds(0, 0, nav.getMinimumWidth(), nav.getMinimumHeight());
			type.setCompoundDrawables(nav, null, null, null);
			break;
		default:
			break;
		}
	}

	public void CursorAnimation() {
		Animation animation = null;
		if (isOpen) {
			// Opening turns the arrow 0→90 degrees about its centre; closing turns it back.
			// setFillAfter keeps the final angle after the 300 ms run.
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
		// Double.valueOf throws on text that is not a number; checkFormData has already parsed the
		// same text.
		money = Double.valueOf(drawMoney.getText().toString());
		name = account.getText().toString();
		JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(
				DrawMoneyActivity.this, "DRAWMONEY",
				Context.MODE_APPEND);
		SharedPreferences sharedPrefs = propsHelper.getSharePreferences();
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("idx", idx);
		editor.putString("account", name);
		// commit writes synchronously, so onStart sees this option and account on the next visit.
		editor.commit();
		result = MyInfoService.withDraw(this, idx, money, name, 1, amount.getText().toString().trim());
	}

	@Override
	public boolean checkFormData() {
		boolean flag = false;
		if (drawMoney.getText().toString() == null
				|| drawMoney.getText().toString().equals("")
				|| drawMoney.getText().toString().equals("请输入提现金额")) {
			commonToast("请输入提现金额");
		} else {
			
			double applyMoney = Double.parseDouble(drawMoney.getText().toString());
			// Example: with sumMoney "100.00", 0.5 fails the 1-unit minimum, 150 exceeds the
			// balance, and 50 goes on to the name and account checks.
			double canMoney = sumMoney == null ? 0 : Double.parseDouble(sumMoney);
			if (applyMoney < 1) {
				commonToast("请输入有效金额,最低1元");
			} else if (applyMoney > canMoney) {
				commonToast("请输入有效金额");
			} else if (amount.getVisibility() == View.VISIBLE && amount.getText().toString().trim().equals("")) {
				commonToast("请输入开户姓名");
			} else if ((!(idx == 2) && account.getText().toString().equals(""))
					|| account.getText().toString().equals("请输入支付宝账号")
					|| account.getText().toString().equals("请输入微信账号")
					|| account.getText().toString().equals("请输入银行卡号")) {
				commonToast("请输入提现账号");
			} else {
				flag = true;
			}
			
		}

		return flag;
	}

	@Override
	public void submitFormDataCallBack() {
		if (result != null && result.getResultCode() != null
				&& result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				// A success code whose message contains "为空" opens a confirm popup instead of the
				// normal handling; the two strings name its confirm and cancel handlers.
				if (result.getResultMessage().indexOf("为空") >= 0) {
					JEREHConfirmPopWindow2 callBackWindow = new JEREHConfirmPopWindow2();
					callBackWindow.init(DrawMoneyActivity.this,
						"账号信息不足请通过设置->绑定微信->关注微信公众号(示例服务号)->绑定手机",
						this, "callBackUp", "callBackCancel", false);
				} else {
					super.submitFormDataCallBack();
				}
		} else {
			super.submitFormDataCallBack();
		}
	}

	public void callBackUp() {
		// Handler for the popup's confirm action, named in submitFormDataCallBack.
		jumpToActivity();
	}

	@Override
	protected void onStart() {
		super.onStart();
		JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(
				DrawMoneyActivity.this, "DRAWMONEY",
				Context.MODE_APPEND);
		SharedPreferences sharedPrefs = propsHelper.getSharePreferences();
		name = sharedPrefs.getString("account", "");
		idx = sharedPrefs.getInt("idx", 1);
		// setSelete clears the account, so the stored account is set only afterwards; swapping
		// these lines would erase it. The same stored idx also re-marks the entry in the list.
		setSelete(idx);
		account.setText(name);
		mExpandView.setShowId(idx);
	}

	@Override
	public void saveFormDataAsDraft(Integer tag) {

	}
}
