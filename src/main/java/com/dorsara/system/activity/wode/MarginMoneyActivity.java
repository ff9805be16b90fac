/*
 * Shows the margin balance and links to the recharge and withdraw screens. onStart runs
 * newThreadToData each time the screen becomes visible, so the balance is fetched again after
 * returning from those screens. The worker thread stores MyInfoService.accountBalance2's reply in
 * the inherited result field. The posted callback then turns it into sumMoney and the label text.
 * Both buttons put sumMoney into PlatformConstans.OBJECT_MAP under "SUMMONEY" before opening the
 * next screen.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

public class MarginMoneyActivity extends JEREHBaseFormActivity {
	private TextView balanceMoney;
	/**
	 * The balance as a string from the last completed load; it is null until the first callback
	 * runs.
	 */
	private String sumMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_margin);
		initView();
	}

	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "保证金");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.returnBtn), true);
		balanceMoney = (TextView) findViewById(R.id.weidi);

		findViewById(R.id.chongzhi_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap before the first load finishes stores null under "SUMMONEY".
						PlatformConstans.OBJECT_MAP.put("SUMMONEY", sumMoney);
						ActivityAnimationUtils.commonTransitionAdd(
								MarginMoneyActivity.this,
								RechargeMarginActivity.class,
								7);
					}
				});

		findViewById(R.id.tixian_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PlatformConstans.OBJECT_MAP.put("SUMMONEY", sumMoney);
				ActivityAnimationUtils.commonTransitionAdd(
						MarginMoneyActivity.this,
						WithDrawMarginActivity.class,
						7);
			}
		});

	}

	public void newThreadToData() { // 开辟新的线程加载后台数据

		try {
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {

				@Override
				public void run() {

					try {
						// A null result object becomes "0.0". Otherwise its string form is parsed:
						// "12.5" gives 12.5 for DataUtil.getDoubleMoney. A non-numeric string
						// throws here after sumMoney is already set, so the label stays unchanged
						// while sumMoney holds the raw text.
						sumMoney = result.getResultObject() == null ? "0.0" : result.getResultObject().toString();
						balanceMoney.setText(DataUtil.getDoubleMoney(Double.valueOf(sumMoney)));
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() { // 开辟新的子线程
				public void run() {

					try {
					
						// If this call throws, the error is logged and the callback does not run.
						result = MyInfoService.accountBalance2(MarginMoneyActivity.this);

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					handler.post(callBack); // 将Runnable对象post到主线程Thread上执行
				}
			};
			thread.start(); // 开启线程
		} catch (Exception e) {
		}

	}


	@Override
	public void initLayoutData() { // 在界面执行完onCreate之后，执行该动作

	}

	@Override
	public void initFormObject() { // 为实体类属性赋值

	}

	@Override
	public void executeSubmitFormData() { // 后台调用接口

	}

	@Override
	public boolean checkFormData() { // 提交时候判断

		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	protected void onStart() {
		
		super.onStart();
		// onStart, not onCreate, starts the load so each return to this screen fetches the balance
		// again.
		newThreadToData();
	}
}
