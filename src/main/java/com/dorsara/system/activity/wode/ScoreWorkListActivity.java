/*
 * Lists the points a user has earned. onCreate builds the same layout-plus-list wrapper as the
 * other list screens, here with a ScoreListView, then shows the tvBtnSubmit button labelled
 * "积分任务". execRightBtnListener opens ScoreRuleListActivity. jumpToActivity first logs a behavior
 * event and then hands the jump to the base class.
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
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.ui.JEREHButton;
import com.dorsara.platform.ui.JEREHImageButton;
import com.dorsara.platform.ui.JEREHTextView;
import com.dorsara.system.activity.ScoreRuleListActivity;
import com.dorsara.system.activity.wode.view.ScoreListView;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

/**
 * 积分获取流水列表
 */
public class ScoreWorkListActivity extends JEREHBasePullListActivity {
	// ------------------------top
	// start--------------------------//
	private JEREHImageButton menu;
	private ProgressBar menuPg;
	public LocationClient mLocationClient;
	public JEREHButton menuRightBtn;
	// ------------------------top
	// end----------------------------//
	private View view;
	private ScoreListView listView;
	private BaseListActivityView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView below, because Android throws if a window feature
		// is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflate = LayoutInflater.from(this);
		view = inflate.inflate(R.layout.comm_list_activity_layout_score, null);
		super.setTopTitle(view, "积分", true);
		listView = new ScoreListView(this);

		contentView = new BaseListActivityView(this, view, listView);
		setContentView(contentView.getView());
		// The button is shown and relabelled here and again in initLayoutData, so it carries the
		// "积分任务" label whichever of the two sets up the layout.
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.tvBtnSubmit), true);
		((JEREHTextView) view.findViewById(R.id.tvBtnSubmit)).setText("积分任务");
	}

	public void initLayoutData() {
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.topRightBtn1), false);
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.tvBtnSubmit), true);
		((JEREHTextView) view.findViewById(R.id.tvBtnSubmit)).setText("积分任务");
	}

	public void execRightBtnListener(Integer tag) {
		// Opens the points rule list through the shared transition helper.
		ActivityAnimationUtils.commonTransition(this, ScoreRuleListActivity.class, 7);
	}

	@Override
	public void jumpToActivity() {
		// Logs behavior event 187 before delegating to the base jump. The event names this screen
		// as source and MainActivity/WodeFragment as target, with the label "积分返回我的".
		CustomApplication
				.getInstance()
				.subBehavior(187, "ScoreWorkListActivity",
						"MainActivity/WodeFragment", "积分返回我的");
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
