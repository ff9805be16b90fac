/*
 * Shows the score task screen as a pull-to-refresh list. It inflates the screen layout, sets its
 * title, wraps a ScoreRuleListView together with that layout in a BaseListActivityView and shows
 * the result as content. The other overrides only delegate to the base class or do nothing.
 */
package com.dorsara.system.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.baidu.location.LocationClient;
import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.system.activity.view.ScoreRuleListView;
import com.valdafen.driver_mobile.R;

//积分任务
public class ScoreRuleListActivity extends JEREHBasePullListActivity implements View.OnClickListener{
	private ScoreRuleListView listView;
	private BaseListActivityView contentView;
	private View view;
	public LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature must happen before setContentView, which here comes only
		// at the end of the try block.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception during setup is printed with its message only, and the screen is then left
		// without content.
		try{
			view = LayoutInflater.from(this).inflate( R.layout.activity_score_rule_list, null);
			initView();
			// The title is set on the inflated layout before it is wrapped by
			// BaseListActivityView.
			super.setTopTitle(view,"积分任务",true);
			
			listView = new ScoreRuleListView(this);
			contentView = new BaseListActivityView(this, view,listView);
			setContentView(contentView.getView());
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
	}
	
	private void initView() {
	}

	public void execRightBtnListener(Integer tg) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
}
