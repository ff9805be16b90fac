/*
 * Wraps a supplied root view and places the view of one BasePage inside a LinearLayout looked up
 * in that root, also keeping that page view in a map under key 0. The constructor does all of the
 * work: it finds the container and then calls initPages.
 */
package com.dorsara.platform.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;

import java.util.HashMap;
import java.util.Map;

public class BaseListActivityView {
	private View view;
	private Context ctx;
	private TextView title;
	/**
	 * Set to 0 in the constructor; nothing in this class reads or changes it afterwards.
	 */
	public int currentListView;
	private Map<Integer, View> contentViewMap;
	private BasePage eListView;

	private LinearLayout contentView;

	public BaseListActivityView(Context context, View view,
			BasePage eListView) {
		this.ctx = context;
		currentListView = 0;
		contentViewMap = new HashMap<Integer, View>();
		this.eListView = eListView;
		this.view = view;
		// The lookup result is cast to LinearLayout, and initPages, called next, adds a child to
		// it, so it must find a LinearLayout.
		contentView = (LinearLayout) view.findViewById(R.string.nsdk_string_rp_confirm);
		initPages();
	}

	/**
	 * 初始化各个页面
	 */
	public void initPages() {
		// BasePage.getView returns the same view object each time, so a second call to initPages
		// would add a child that already has a parent, which Android rejects.
		contentViewMap.put(0, eListView.getView());
		// 将列表页面加入内容容器
		contentView.addView(contentViewMap.get(0));
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setTitle(TextView pagetitle) {
		this.title = pagetitle;
	}

	public TextView getTitle() {
		return title;
	}
}
