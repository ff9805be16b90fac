/*
 * Shows one of two message lists, chosen by a type number read from the shared OBJECT_MAP. Type 1
 * gets the work-message title and marks work messages read; any other value gets the
 * system-message title and marks system messages read. The chosen type is passed to
 * SystemMessageListView, which loads and pages the entries, and the result is wrapped in
 * BaseListActivityView as the screen content. The list is reloaded again each time the screen
 * resumes.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.JEREHButton;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.contans.BusinessModelContans;

public class SystemMessageListActivity extends JEREHBasePullListActivity implements View.OnClickListener
{
	private int idx;

	private View view;
	
	public JEREHButton menuRightBtn;
	
	// 页面自定义View
	private BaseListActivityView contentView;
	
	private SystemMessageListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView at the end of this block, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try 
		{
			// When no type is stored, idx keeps its default of 0 and the system-message branch
			// below is taken.
			if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.NEWSTYPE) != null){
				idx = (Integer) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.NEWSTYPE);
			}
			view = LayoutInflater.from(this).inflate(R.layout.activity_system_message_list, null);
			initLayoutData();
			if (idx == 1) {
				super.setTopTitle(view, "靠谱作业消息", true);	
				newThreadToDataChange1();
			} else {
				super.setTopTitle(view, "系统消息", true);
				newThreadToDataChange2();
			}
			listView = new SystemMessageListView(this, idx);
			contentView = new BaseListActivityView(this, view, listView);
			this.setContentView(contentView.getView());
		} 
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * <p>
	 * 方法名：newThreadToDataChange1 功能描述： 使用线程调用接口，将作业消息标记为已读。
	 */
	public void newThreadToDataChange1()
	{
		try
		{
			// The read-marking call runs off the UI thread. Its outcome is not reported back, and
			// any exception is dropped.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						FindDetailService.updateIsReadJSWorkAction(SystemMessageListActivity.this);
					}
					catch (Exception e)
					{
					}
				}
			};
			thread.start();
		}
		catch (Exception e)
		{
		}
	}

	
	/**
	 * <p>
	 * 方法名：newThreadToDataChange2 功能描述： 使用线程调用接口，将系统消息标记为已读。
	 */
	public void newThreadToDataChange2()
	{
		try
		{
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						FindDetailService.updateIsReadJSAction(SystemMessageListActivity.this);
					}
					catch (Exception e)
					{
					}
				}
			};
			thread.start();
		}
		catch (Exception e)
		{
		}
	}
	
	public void initLayoutData()
	{
		view.findViewById(R.id.landAdd).setOnClickListener(this);
	}
	
	public void execRightBtnListener(Integer t)
	{
		
	}


	/**
	 * <p>jumpToActivity
	 * <p>待跳转页面
	 */
	@Override
	public void jumpToActivity()
	{
		super.jumpToActivity();
	}
	
	@Override
	protected void onResume() {
		// Reloads the list each time the screen comes back to the foreground, so entries changed
		// while away show up. listView is assigned in onCreate before the first resume.
		this.listView.flushPage();
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
	}
	
}
