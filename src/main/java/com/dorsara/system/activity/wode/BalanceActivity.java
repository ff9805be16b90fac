/*
 * Shows the account balance and the amount still in withdrawal processing, and links to four
 * follow-on screens. Each onStart fetches both amounts on separate worker threads. Each worker
 * posts a callback through a Handler made on the calling thread, so the views are updated on the
 * UI thread. The balance callback also keeps the raw amount in sumMoney, which two of the click
 * handlers copy into PlatformConstans.OBJECT_MAP under "SUMMONEY" before opening their screens.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

/**
 * 余额
 */
public class BalanceActivity extends JEREHBaseFormActivity {

	
	/**
	 * Label that receives the formatted balance once the fetch callback runs.
	 */
	private TextView  balanceMoney;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_balance);
		initView();
	}
	
	
	
	
	private void initView(){
		
		balanceMoney=(TextView)this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "余额");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.returnBtn), true);
		this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes the last fetched balance string to the next screen; before the first
				// balance callback runs, sumMoney is still null.
				PlatformConstans.OBJECT_MAP.put("SUMMONEY", sumMoney);
				ActivityAnimationUtils.commonTransitionAdd(BalanceActivity.this, WithDrawActivity.class, 7);
			}
		});
		
		this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						PlatformConstans.OBJECT_MAP.put("SUMMONEY", sumMoney);
						ActivityAnimationUtils.commonTransitionAdd(
								BalanceActivity.this,
								DrawMoneyActivity.class, 7);

					}
				});

		this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_destination_desc_format_night)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ActivityAnimationUtils.commonTransitionAdd(BalanceActivity.this, MarginMoneyActivity.class, 7);
					}
				});
		
		this.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_calc_mod_format)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ActivityAnimationUtils.commonTransitionAdd(
								BalanceActivity.this,
								MoneyListActivity.class, 7);
					}
				});

	}

	
	 /**
	  * The worker stores the service reply in the inherited result field, and the callback reads
	  * it only after the post, so the write comes before the read. If accountBalance throws, the
	  * worker returns without posting and the label keeps its previous text.
	  */
	 public void newThreadToData() {
			try {
				final Handler handler = new Handler();
				Runnable callBack = new Runnable() {
					public void run() {
						try {
							// A null result object becomes "0.0"; otherwise its string form must
							// parse as a double, or Double.valueOf throws and the catch leaves the
							// label unchanged. Example: a result object of 12.5 gives sumMoney
							// "12.5", which DataUtil.getDoubleMoney formats for display.
							sumMoney =result.getResultObject() == null ? "0.0" : result.getResultObject().toString();
							balanceMoney.setText(DataUtil.getDoubleMoney(Double.valueOf(sumMoney).doubleValue()));
						} catch (Exception e) {
							e.getStackTrace();
						}
					}
				};
				//派生线程运行
				new Thread() {
					public void run() {
						try {
							result = MyInfoService.accountBalance(BalanceActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						handler.post(callBack);
					}
				}.start();
			} catch (Exception e) {
			}
		}

		
		
		
		
		/**
		 * Amount in withdrawal processing as returned by the service; written on the worker thread
		 * and read in the posted callback.
		 */
		String moneyIng;
		public void newThreadToDataIng() {
			try {
				final Handler handler = new Handler();
				Runnable callBack = new Runnable() {
					public void run() {
						try {
							// As with the balance, a null reply is shown as 0.0, after the
							// processing label text.
							moneyIng = moneyIng == null ? "0.0" : moneyIng;
							((TextView)(findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format))).setText("提现处理中： "+ DataUtil.getDoubleMoney(Double.valueOf(moneyIng).doubleValue()));
						} catch (Exception e) {
							e.getStackTrace();
						}
					}
				};
				//派生线程运行
				new Thread() {
					public void run() {
						try {
							moneyIng = MyInfoService.accountBalanceIng(BalanceActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						handler.post(callBack);
					}
				}.start();
			} catch (Exception e) {
			}
		}
	
	
	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public boolean checkFormData() {

		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer arg0) {

	}


	/**
	 * Raw balance string from the latest fetch; null until the first balance callback.
	 */
	private String sumMoney;
	@Override
	protected void onStart() {
		super.onStart();
		// Fetching here rather than in onCreate refreshes both amounts each time the screen
		// becomes visible again, such as after returning from a withdrawal screen.
		newThreadToData();
		newThreadToDataIng();
	}
	
	
	@Override
	public void jumpToActivity() {
		// Records the return action before the base class navigates back.
		CustomApplication.getInstance().subBehavior(185, "BalanceActivity", "MainActivity/WodeFragment", "余额返回我的");
		super.jumpToActivity();
		
	}
	
	
	
	@Override
	public void executeSubmitFormData() {
	}

}
