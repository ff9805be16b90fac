/*
 * Hosts one AccessStartListView, built on the first onCreateView from the stored context or the
 * activity and idx, and returned as the fragment's view every time. onStart refreshes the list on
 * every start after the first, so coming back to the tab reloads it.
 */
package com.dorsara.system.activity.wode.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsara.system.activity.wode.view.AccessStartListView;

/**
 * 我的评价【待评价】页签, 列表由AccessStartListView加载; AccessFinishFragment 以 idx 2 显示已评价
 */
@SuppressLint("ValidFragment")
public class AccessStartFragment extends Fragment {
	private Context ctx;
	private AccessStartListView listView;
	private boolean isFirst = true;
	private int idx;

	public AccessStartFragment() {
		this(null, 1);
	}

	public AccessStartFragment(Context ctx) {
		this(ctx, 1);
	}

	/**
	 * Protected so that subclasses choose idx; 1 and 2 are the values passed in this code.
	 */
	protected AccessStartFragment(Context ctx, int idx) {
		super();
		this.ctx = ctx;
		this.idx = idx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (listView == null) {
			// ctx is null after the no-arg constructor, which the system uses when it recreates a
			// fragment, so the host activity is used then.
			listView = new AccessStartListView(ctx == null ? getActivity() : ctx, idx);
		}
		return listView.getView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// 从评价页返回时刷新
		if (!isFirst) {
			listView.flushPage();
		}
		isFirst = false;
	}
}
