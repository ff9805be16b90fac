/*
 * Shows a list screen built from a shared list layout and an AccessStartListView. onCreate
 * inflates the layout once into the view field, sets up the navigation, hides the layout's
 * top-right button, then wraps the layout and the list in a BaseListActivityView whose root
 * becomes the content view. Navigation and lifecycle overrides only call the base class.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.location.LocationClient;
import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.ui.JEREHButton;
import com.dorsara.platform.ui.JEREHImageButton;
import com.dorsara.system.activity.wode.view.AccessStartListView;
import com.valdafen.driver_mobile.R;

public class MyAppealListActivity extends JEREHBasePullListActivity {
	
	private AccessStartListView listView;
	private JEREHImageButton menu;
	private ProgressBar menuPg;
	private View view;
	private BaseListActivityView contentView;
    
    public JEREHButton menuRightBtn;
	public LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent so the whole layout root can be handed to
		// BaseListActivityView; initLayoutData and initData both read this field, so it must be
		// set before either runs.
		view = LayoutInflater.from(this).inflate(R.layout.comm_list_activity_layout, null);
		
		super.initNavi();
		
		initLayoutData();
		
		// Runs after initLayoutData, so the top-right button is already hidden in the layout that
		// becomes the screen.
		initData("已受理");
		
	}
	
	
	private void initData(String sort) {
		
		listView = new AccessStartListView(this);
		contentView = new BaseListActivityView(this, view, listView);
		// The wrapper's view, not the raw layout, becomes the screen.
		setContentView(contentView.getView());
		
	}
	
	public void initLayoutData() {
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.topRightBtn1), false);
	}

	/**
	 * Left empty, so right-button callbacks have no effect on this screen.
	 */
	public void execRightBtnListener(Integer tg) {
	}
	
	private void initData2(String status) {
		super.setTopTitle(view, "我的维修: " + status, true);
		listView.loadStatus(status);
	}

	@Override
	public void jumpToActivity() {
		super.jumpToActivity();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
