/*
 * Lists the user's machines and offers an add control that opens MyMachineViewActivity. onCreate
 * inflates the machine list layout, labels the add control and title, wraps the layout with a
 * MyMachineListView in BaseListActivityView, then registers this activity as the add control's
 * click listener. onResume reloads the list each time the screen comes to the front, and
 * jumpToActivity records a behaviour event before calling the base class.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.system.activity.wode.view.MyMachineListView;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

public class MyMachineListActivity extends JEREHBasePullListActivity implements View.OnClickListener {
	private MyMachineListView listView;
	private BaseListActivityView contentView;
	
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception during setup is printed and swallowed, and onCreate goes on to
		// initLayoutData.
		try {
		view = LayoutInflater.from(this).inflate(R.layout.comm_list_activity_layout_machine, null);
        ((TextView)view.findViewById(R.id.machineAdd)).setText("+ 添加我的农机");
		
		UIControlUtils.UITextControlsUtils.setUIText(view.findViewById(R.id.top_title), 2, "我的农机");
		
		listView = new MyMachineListView(this);
		contentView = new BaseListActivityView(this, view, listView);
		setContentView(contentView.getView());
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
		// Runs after the try block because it needs the inflated view to find the control it
		// listens to.
		initLayoutData();
	}
	
	public void initLayoutData() {
		view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6).setOnClickListener(this);
	}
	
	public void execRightBtnListener(Integer tg) {
		
	}

	@Override
	public void jumpToActivity() {
		// Records a behaviour event with code 189, this screen's name, a route string and a label
		// before the base navigation runs.
		CustomApplication.getInstance().subBehavior(189,"MyMachineListActivity","MainActivity/WodeFragment","农机返回我的");
		super.jumpToActivity();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// flushPage runs on every resume, so the list is reloaded after returning from the add
		// screen as well as on first display.
		listView.flushPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the id registered in initLayoutData; any other id falls to default and does
		// nothing.
		case com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_6:
			ActivityAnimationUtils.commonTransition(this, MyMachineViewActivity.class, 7);
			break;
		default:
			break;
		}
	}
}
