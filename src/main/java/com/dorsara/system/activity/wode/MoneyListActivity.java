/*
 * Shows a pull-to-refresh list of transaction details. onCreate inflates the score list layout,
 * sets the title "交易明细" on it, and wraps that view and a MoneyListView in a BaseListActivityView,
 * whose view becomes the content. initLayoutData hides the top right button in the inflated
 * layout.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.baidu.location.LocationClient;
import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.ui.JEREHButton;
import com.dorsara.platform.ui.JEREHImageButton;
import com.dorsara.system.activity.wode.view.MoneyListView;
import com.valdafen.driver_mobile.R;

public class MoneyListActivity extends JEREHBasePullListActivity{
	private View view;
	private ProgressBar menuPg;
	private JEREHImageButton menu;
	private BaseListActivityView contentView;
	private MoneyListView listView;
	public LocationClient mLocationClient = null;		//定位
	public JEREHButton menuRightBtn ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The inflated view is kept in a field because initLayoutData looks up topRightBtn1
		// through it.
		view = LayoutInflater.from(this).inflate(R.layout.comm_list_activity_layout_score, null);
		super.setTopTitle(view, "交易明细" , true);
		
		// The list view must exist before BaseListActivityView is built, since its constructor
		// takes it.
		listView=new MoneyListView(this);
		
		contentView=new BaseListActivityView(this, view, listView);
		
		setContentView(contentView.getView());
		
	}
	
	public void initLayoutData() {
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.topRightBtn1), false);

	}
	
	/**
	 * The body is empty, so right-button events have no effect on this screen.
	 */
	public void execRightBtnListener(Integer id) {
		
	}

	@Override
	public void jumpToActivity() {
		
		super.jumpToActivity();
	}
	/**
	 * 生命周期的一些函数
	 */
	protected void onResume() {
        super.onResume();
    }
	
	public void onDestroy() {
        super.onDestroy();
    }
}
