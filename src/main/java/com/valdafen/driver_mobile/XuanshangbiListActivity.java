/*
 * Shows the gold coin detail screen: it drops the title bar, inflates the list layout and sets its
 * top title, then wraps a XuanshangbiListView around that layout in a BaseListActivityView and
 * uses the result as the content.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;

public class XuanshangbiListActivity extends JEREHBasePullListActivity{

	private View view;
	private XuanshangbiListView listView;
	private BaseListActivityView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1.无title，在setCont之前，需要
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 2.初始化视图
		view = LayoutInflater.from(this).inflate(R.layout.activity_xuanshangbi_list, null);
		
		super.setTopTitle(view, "金币明细", true);
		// Constructing the list view already starts its first remote query, so nothing more is
		// needed here to load data.
		listView = new XuanshangbiListView(this);
		contentView = new BaseListActivityView(this, view, listView);
		setContentView(contentView.getView());
	}

}
