/*
 * Shows the user's coin balance and links to three related screens. Each time the screen starts,
 * newThreadToData fetches the balance on a worker thread into the inherited result field. It then
 * posts a callback through a Handler, which writes the number into balanceMoney on the thread that
 * called onStart. The form hooks required by the base class are empty, and leaving through
 * jumpToActivity records a behavior event first.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.DataUtil;

public class XuanshangbiActivity extends JEREHBaseFormActivity {
	
	private TextView balanceMoney;
	/**
	 * Holds the last balance string. It starts at "0" and is overwritten by each successful fetch.
	 */
	private String sumMoney = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuanshangbi);
		
		initView();
	}
	
	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(this.findViewById(R.id.top_title), 2, "金币");
		UIControlUtils.UIStyleControlUtils.setVisibility(this.findViewById(R.id.returnBtn), true);
		this.balanceMoney = (TextView) this.findViewById(R.id.balanceMoney);
		this.findViewById(R.id.withDraw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three buttons open their screen through the same transition helper with the
				// same argument.
				ActivityAnimationUtils.commonTransitionAdd(XuanshangbiActivity.this, XuanshangbiChongzhi1ViewActivity.class, 7);
			}
		});
		
		this.findViewById(R.id.getMoney).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransitionAdd(XuanshangbiActivity.this, XuanshangbiDuihuanActivity.class, 7);
			}
		});
		
		this.findViewById(R.id.auditing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransitionAdd(XuanshangbiActivity.this, XuanshangbiListActivity.class, 7);
			}
		});
		
		
	}

	
	@Override
	public void initLayoutData()
	{
		
	}
	@Override
	public void initFormObject()
	{
		
	}
	@Override
	public void executeSubmitFormData()
	{
		
	}
	@Override
	public boolean checkFormData()
	{
		return false;
	}
	@Override
	public void saveFormDataAsDraft(Integer t)
	{
		
	}
	
	public void newThreadToData()
	{
		try
		{
			// Created on the calling thread, which is the UI thread when reached from onStart, so
			// the posted callback may update views.
			final Handler handler = new Handler();
			
			final Runnable callBack = new Runnable()
			{
				
				@Override
				public void run()
				{
					try
					{
						// A null result object shows "0"; otherwise its text is converted by
						// DataUtil and parsed. Any value that is not positive is shown as "0", so
						// -3 displays 0 and 25 displays 25. A parse failure is caught and leaves
						// the displayed text unchanged.
						XuanshangbiActivity.this.sumMoney = XuanshangbiActivity.this.result.getResultObject() == null ? "0" : XuanshangbiActivity.this.result.getResultObject().toString();
						int sumMoneyTemp = Integer.parseInt(DataUtil.StringToInteger(sumMoney));
	
						XuanshangbiActivity.this.balanceMoney.setText(sumMoneyTemp > 0 ? ( "" + sumMoneyTemp) : "0");
						
					}
					catch (Exception ex)
					{
						
						ex.getStackTrace();
					}
					
				}
			
			};
			
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					
					try
					{				
						// If the call throws, the error is logged and the callback is not posted.
						XuanshangbiActivity.this.result = MyInfoService.myCoinAccount(XuanshangbiActivity.this);      //金币账户余额
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
						return;
					}
					
					// Because this post runs only after the call succeeds, the callback always
					// reads a freshly assigned result.
					handler.post(callBack);
				}
			};
			thread.start();
		}
		catch (Exception e)
		{
		}
	}
	
	
	
	@Override
	protected void onStart() {
		// Fetching in onStart rather than onCreate refreshes the balance whenever the user comes
		// back from one of the linked screens.
		newThreadToData();
		super.onStart();
	}

	@Override
	public void jumpToActivity()
	{
		// Records the back navigation under behavior id 188 before the base class leaves this
		// screen.
		CustomApplication.getInstance().subBehavior(188, "XuanshangbiActivity", "MainActivity/WodeFragment", "金币返回我的");
		super.jumpToActivity();
	}
	
	

}
