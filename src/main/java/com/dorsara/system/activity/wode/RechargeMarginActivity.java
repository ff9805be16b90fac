/*
 * Lets the user pick a number of vehicles, multiplies it by a per-vehicle price to get a margin
 * recharge amount, and pays it by one of four routes chosen in a radio group. onCreate builds the
 * views and then starts two background fetches: one for the account balance, shown on the balance
 * option and kept in `temp`, and one for the price, which replaces `PRICE`. The save click
 * computes `money` from the count field and the current `PRICE`. Routes 1 and 3 open a web view on
 * a built URL and close this screen. Routes 2 and 4 call onSubmitFormDataListener(3), and the
 * overrides executeSubmitFormData and submitFormDataCallBack pick the service and handle its
 * `result`.
 */
package com.dorsara.system.activity.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.WebviewOnlyActivityNoTitle;
import com.dorsara.system.activity.entity.PayWxEntity;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.wxapi.PayUtil;

public class RechargeMarginActivity extends JEREHBaseFormActivity {

	private EditText drawMoney;
	private RadioButton balance;
	private RadioGroup method;
	private ImageView add;
	private ImageView decrease;
	/**
	 * Starts at 1, so route 1 is used until the radio group reports a change.
	 */
	private int idx = 1; // 1--zfb 2--wx 3--yl 4--balance  支付方式
    /**
     * Set only in the save click handler, before any route runs; checkFormData and
     * executeSubmitFormData read this value.
     */
    private Double money;
    private String price;
    /**
     * Per-vehicle price, 200.0 until the price fetch replaces it; for example 3 vehicles at 200.0
     * give 600.0.
     */
    private Double PRICE=200.0;
    /**
     * Balance parsed from `result2`; it stays 0 until that fetch finishes, so route 4 rejects any
     * positive amount before then.
     */
    private double temp=0d;
    private DataControlResult result2;
    private DataControlResult priceResult;
    private TextView mMoney;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature has to be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.valdafen.driver_mobile.R.layout.activity_margin_draw);
		initView();
		// Both fetches start after initView because their posted runnables write to `balance`,
		// `mMoney` and `drawMoney`.
		newThreadToData();
		newThreadToData3();		
	}
	
	
	private void initView(){
		UIControlUtils.UITextControlsUtils.setUIText(
				findViewById(com.valdafen.driver_mobile.R.id.top_title), 2,
				"充值");
		
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(com.valdafen.driver_mobile.R.id.returnBtn),true);
		
	    balance=(RadioButton)findViewById(com.valdafen.driver_mobile.R.id.balance);
	    add = (ImageView) findViewById(com.valdafen.driver_mobile.R.id.add);
		decrease = (ImageView) findViewById(com.valdafen.driver_mobile.R.id.decrease);
		
		saveBtn=(LinearLayout)findViewById(R.string.nsdk_string_rg_hud_button);
		
		method=(RadioGroup)findViewById(com.valdafen.driver_mobile.R.id.method);
		 drawMoney=(EditText)findViewById(R.string.nsdk_string_rg_last_more_than_twohours); 	
		 mMoney=(TextView)findViewById(com.valdafen.driver_mobile.R.id.money);

		 // Shows the default `PRICE` until newThreadToData3 rewrites the label with the fetched
		 // price.
		 mMoney.setText(Html.fromHtml("充值保证金：<big><font   color='#FF9200'>"+PRICE+" </font></big>元/辆"));
		method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case com.valdafen.driver_mobile.R.id.zfb:
					idx=1;
					break;
				case com.valdafen.driver_mobile.R.id.wx:
					idx=2;
					break;
				case com.valdafen.driver_mobile.R.id.yl:
					idx=3;
					break;
				case com.valdafen.driver_mobile.R.id.balance:
					idx=4;
					break;
				default:
					break;
				}
			}
		});
		 
		 
		 
		
		// Stays disabled until the text watcher sees a non-empty count.
		saveBtn.setEnabled(false);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The button is enabled only while the field is non-empty, so this parses a count;
                // for example "3" with `PRICE` 200.0 gives 600.0.
                money=Double.valueOf(drawMoney.getText().toString())*PRICE;
				switch (idx) {
				case 1:
					// Routes 1 and 3 validate here before leaving the screen; routes 2 and 4 go
					// through the base submission instead.
					if (!checkFormData()) break;
					// The amount goes into the URL as Double.toString text, for example "600.0".
					String url = SystemConstant.drawMoneyZFB(2,
							money.toString());
					Intent i = new Intent(RechargeMarginActivity.this,
							WebviewOnlyActivityNoTitle.class);
					Bundle data = new Bundle();
					data.putString("url", url);
					data.putString("title", "充值");
					i.putExtras(data);
					startActivityForResult(i, 0);
					finish();
					break;
				case 2:
					// Route 2 and route 4 make the same call; executeSubmitFormData later picks
					// the service by `idx`.
					onSubmitFormDataListener(3);				
					break;
				case 3:
					if (!checkFormData()) break;
					String url3 = SystemConstant.drawMoneyYL(2,
							money.toString());
					Intent i3 = new Intent(RechargeMarginActivity.this,
							WebviewOnlyActivityNoTitle.class);
					Bundle data3 = new Bundle();
					data3.putString("url", url3);
					data3.putString("title", "充值");
					i3.putExtras(data3);
					startActivityForResult(i3, 0);
					finish();
					break;
				case 4:
					onSubmitFormDataListener(3);				
					break;
				default:
					break;
				}
			}
		});
		
	
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawMoney.getText() != null && !drawMoney.getText().toString().trim().equals("")) {
					int temp = Integer.valueOf(drawMoney.getText().toString());
					temp++;
					drawMoney.setText(temp+"");
				} else {
					drawMoney.setText("1");
				}
				// Refreshes the button label; for example a step from 2 to 3 at 200.0 shows 600.0.
				setsaveBtn(Double.valueOf(drawMoney.getText().toString())*(PRICE)+"");
			}
		});
		
		decrease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Decrements only when the field holds a positive number; an empty field or 0
				// becomes "0", so the count never goes below zero.
				if (drawMoney.getText() != null && !drawMoney.getText().toString().trim().equals("") && Integer.valueOf(drawMoney.getText().toString())>0 ) {
					
					drawMoney.setText((Integer.valueOf(drawMoney.getText().toString())-1)+"");
				}else{
					drawMoney.setText("0");
				}
				setsaveBtn(Double.valueOf(drawMoney.getText().toString())*(PRICE)+"");
			}
		});
		
		drawMoney.setSelection(Integer.valueOf(drawMoney.getText().length()));	
		// The watcher is attached before the setText calls below, so the starting count enables
		// the button and sets its label.
		drawMoney.addTextChangedListener(textWatcher);
		
		// Restores a count stored in the shared map under "BAOZHENGJINJS"; with no stored value
		// the count starts at 1.
		if (PlatformConstans.OBJECT_MAP.get("BAOZHENGJINJS")!=null ) {
			drawMoney.setText(PlatformConstans.OBJECT_MAP.get("BAOZHENGJINJS")+"");	
		}else{
			drawMoney.setText("1");
		}
		
		// Resets the stored count to 1 after it has been read.
		PlatformConstans.OBJECT_MAP.put("BAOZHENGJINJS",1);
		
		
	}
	
	/**
	 * 按车辆数计算充值金额，并控制提交按钮状态
	 */

	private TextWatcher textWatcher = new TextWatcher() {
		// Both callbacks toggle the button's state, but only this one also rewrites the amount
		// label.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		if (!drawMoney.getText().toString().equals("")) {
				
			saveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
				setsaveBtn(Double.valueOf(drawMoney.getText().toString())*(PRICE)+"");
			}else {
				saveBtn.setBackgroundDrawable(getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);
				// An empty field shows "0.00" instead of a computed amount.
				setsaveBtn("0.00");			
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			if (!drawMoney.getText().toString().equals("")) {
				
				saveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_narrow_right));
				saveBtn.setEnabled(true);
			} else {

				saveBtn.setBackgroundDrawable(getResources().getDrawable(com.valdafen.driver_mobile.R.drawable.no_bg_btn_buttom_selector));
				saveBtn.setEnabled(false);

			}
		}
	};
	
	

	private void setsaveBtn(String text) {
		// Null or empty text leaves the label unchanged; otherwise the text is passed through
		// DataUtil.StringToDouble before it is shown.
		if (text != null && !text.equals("")) {			
			((TextView) findViewById(R.string.nsdk_string_rg_ar_button)).setText("充值("+DataUtil.StringToDouble(text)+"元)");
		}
	}
	
	
	
	/**
     * 获取价格
     */
    
    public void newThreadToData3(){
		// The price goes into its own `priceResult` field, apart from the `result` field that
		// submission writes and submitFormDataCallBack reads.
		try {
			// Created on the calling UI thread, so the runnable posted to it runs there and can
			// touch views.
			final Handler han = new Handler();
			final Runnable rn = new Runnable() {
				public void run() {
					try { 
			    		if (  priceResult.getResultObject()!=null) {
			    			price=(String)priceResult.getResultObject();
						}else {
							// With no result object, the price becomes "0.00", which turns `PRICE`
							// into 0.
							price="0.00";
						}
						if (price!=null) {
							PRICE=Double.valueOf(DataUtil.StringToDouble(price));
						}
				    	mMoney.setText(Html.fromHtml("充值保证金：<big><font   color='#FF9200'>"+String.valueOf(PRICE)+" </font></big>元/辆"));
						// Recomputes the label with the new price for the count already in the
						// field.
						setsaveBtn(PRICE*Double.valueOf(drawMoney.getText().toString())+"");
						// Publishes the raw price string under "PRICE" in the shared map.
						PlatformConstans.OBJECT_MAP.put("PRICE", price);	
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread th = new Thread() {
				public void run() {
					try {
						priceResult=FindDetailService.machinePrice(RechargeMarginActivity.this);
					} catch (Exception ex) {

					}
					// Posted even if the service call threw, so the runnable runs with whatever
					// `priceResult` holds. Its own catch absorbs the failure.
					han.post(rn);
				}
			};
			th.start();
		} catch (Exception ex) {

		}
    }
    
	
	
	 /**
     * 获取余额
     */
    
    public void newThreadToData(){
		try {
			final Handler han = new Handler();
			final Runnable rn = new Runnable() {
				public void run() {
					try {
                        // A null result object counts as a balance of "0.0".
                        String myTemp =result2.getResultObject()==null?"0.0":result2.getResultObject().toString();
                        temp=Double.valueOf(myTemp);
						balance.setText("余额支付\n"+DataUtil.getDoubleMoney(temp)+"元");
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread th = new Thread() {
				public void run() {
					try {
						result2 = MyInfoService.accountBalance(RechargeMarginActivity.this);
					} catch (Exception ex) {

					}
					// Posted even when the service call threw; `result2` then stays null and the
					// runnable's catch absorbs the failure, leaving `temp` unchanged.
					han.post(rn);
				}
			};
			th.start();
		} catch (Exception ex) {

		}
    }

	@Override
	public void submitFormDataCallBack() {

		// On success the branch depends on the message text: only the exact balance-success
		// message goes to the base callback, and any other message is treated as a PayWxEntity for
		// PayUtil.payWx.
		if (result.getResultCode().equalsIgnoreCase(
				PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			if (result.getResultMessage().equals("余额充值成功")) {
				super.submitFormDataCallBack();
			} else  {
				PayWxEntity payWX=(PayWxEntity) result.getResultObject();
                PayUtil.payWx(this, payWX);
				finish();
			}

		} else {
			// A new popup is built on each failure, wired to the "callBackConfirm" and
			// "callBackCancel" handlers with a resubmit label.
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(this, result,
					RechargeMarginActivity.this, "callBackConfirm",
					"callBackCancel", "重新提交");

			// Within this branch the code is not success, so `isBackPressed` is set to true.
			if (result.getResultCode().equalsIgnoreCase(
					PlatformConstans.CodeFactroy.CODE_SUCCESS))
				isBackPressed = false;
			else
				isBackPressed = true;
		}

	}
	


	@Override
	public void initFormObject() {
	
	}


	@Override
	public void executeSubmitFormData() {
		// Only routes 2 and 4 submit from here, each passing `money` and a different final
		// argument; other values leave `result` as it was.
		switch (idx) {
		case 2:
			result = MyInfoService.gotoDrawWithWX(this, idx, money, 2);
			break;
		case 4:
			result = MyInfoService.njsRechargeMarginAction(this, idx, money, 1);
			break;
		default:
			break;
		}
	
	}


	@Override
	public boolean checkFormData() {
		// Rejects an empty count or the exact text "0".
		if (drawMoney.getText() == null || drawMoney.getText().toString().equals("") || drawMoney.getText().toString().equals("0") ) {
			commonToast("请添加有数车辆");
			return false;
		} else if(idx ==4 && money>temp ){
			commonToast("余额不足，请及时充值");
			return false;
		}else{
			return true;
		}
	
	}


	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}


	@Override
	public void initLayoutData() {
		
		
	}

}
