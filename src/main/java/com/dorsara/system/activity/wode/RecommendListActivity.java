/*
 * Builds a screen listing recommendation details. onCreate inflates the shared score list layout
 * and titles it "推荐明细". It then wraps that layout and a RecommendListView in a
 * BaseListActivityView, whose view becomes the content. initLayoutData hides the top-right button.
 * execRightBtnListener is empty, so the page adds no right-side action of its own.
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
import com.dorsara.system.activity.wode.view.RecommendListView;
import com.valdafen.driver_mobile.R;

public class RecommendListActivity extends JEREHBasePullListActivity {
	// ------------------------top
	// start--------------------------//
	private JEREHImageButton menu;
	private ProgressBar menuPg;
	public LocationClient mLocationClient;
	public JEREHButton menuRightBtn;
	// ------------------------top
	// end----------------------------//
	private View view;
	private RecommendListView listView;
	private BaseListActivityView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView below, because Android rejects window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflate = LayoutInflater.from(this);
		// Inflated with no parent and kept in a field so that initLayoutData can later look up its
		// buttons.
		view = inflate.inflate(R.layout.comm_list_activity_layout_score, null);
		super.setTopTitle(view, "推荐明细", true);
		listView = new RecommendListView(this);

		contentView = new BaseListActivityView(this, view, listView);
		setContentView(contentView.getView());
	}

	public void initLayoutData() {
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.topRightBtn1), false);
	}

	public void execRightBtnListener(Integer tag) {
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
