/*
 * Wraps a CollectDriverListView as the fragment's view, creating it on the first onCreateView and
 * returning the same view after that.
 */
package com.dorsara.system.activity.wode.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsara.system.activity.wode.view.CollectDriverListView;

/**
 * 我收藏的作业需求，列表由CollectDriverListView加载
 */
@SuppressLint("ValidFragment")
public class CollectDriverFragment extends Fragment {
	private Context ctx;
	private CollectDriverListView listView;

	public CollectDriverFragment() {
		super();
	}

	public CollectDriverFragment(Context ctx) {
		super();
		this.ctx = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 列表只建一次，页面切回时沿用
		if (listView == null) {
			// Without a context from the constructor, as after the system recreates the fragment,
			// the host activity is used instead.
			listView = new CollectDriverListView(ctx == null ? getActivity() : ctx);
		}
		return listView.getView();
	}
}
