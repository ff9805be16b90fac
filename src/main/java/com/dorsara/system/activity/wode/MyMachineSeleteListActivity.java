/*
 * Lets the user pick one machine from a MyMachineSeleteListView and hand the choice on. Setup
 * mirrors the machine list screen, but the text button is hidden and the right-button callback
 * opens MyMachineViewActivity. Tapping the registered control stores the selection in the shared
 * PlatformConstans.OBJECT_MAP under SELETEMACHINE, finishes the most recently tracked activity,
 * then calls jumpToActivity. onResume reloads the list each time.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.view.MyMachineSeleteListView;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

public class MyMachineSeleteListActivity extends JEREHBasePullListActivity implements View.OnClickListener {
	private MyMachineSeleteListView listView;
	private BaseListActivityView contentView;
	
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			view = LayoutInflater.from(this).inflate(R.layout.comm_list_activity_layout_machine, null);
			
			UIControlUtils.UITextControlsUtils.setUIText(view.findViewById(R.id.top_title), 2, "我的农机");
			
			listView = new MyMachineSeleteListView(this);
			contentView = new BaseListActivityView(this, view, listView);
			setContentView(contentView.getView());
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
		// Runs after the try block because it looks up controls in the inflated view.
		initLayoutData();
	}
	
	public void initLayoutData() {
		view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6).setOnClickListener(this);
		// The button is hidden through the inflated view, then looked up again through the
		// activity, which searches the content set by setContentView.
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.tv_btn), false);
		((TextView) findViewById(R.id.tv_btn)).setText("添加我的农机");
	}
	
	public void execRightBtnListener(Integer tg) {
		// Opens the add-machine screen with the same transition code 7 used by the machine list.
		ActivityAnimationUtils.commonTransition(this, MyMachineViewActivity.class, 7);
	}
	
	@Override
	public void jumpToActivity() {
		super.jumpToActivity();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list on every resume, so a machine added in MyMachineViewActivity can be
		// picked on return.
		listView.flushPage();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6:
			// With nothing selected, a toast prompts the user and the break keeps this screen open
			// with nothing stored.
			if (listView.getSelete() == null) {
				commonToast("请选择农机");
				break;
			}
			// Stores the chosen machine in the shared map first, then finishes whichever activity
			// sits last in the application's activity list, and only then calls jumpToActivity.
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.SELETEMACHINE, listView.getSelete());
			((Activity) CustomApplication.getInstance().getActivitys()
			.get(CustomApplication.getInstance().getActivitys().size() - 1)).finish();
			jumpToActivity();
			break;
		default:
			break;
		}
	}
}
