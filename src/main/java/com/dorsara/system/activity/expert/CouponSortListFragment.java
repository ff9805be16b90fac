/*
 * Fragment that shows one coupon tab. It builds a CouponSortListView for its idx once and returns
 * that list's view. idx is kept across state saves.
 */
package com.dorsara.system.activity.expert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsara.system.activity.expert.view.CouponSortListView;

/**
 * 优惠券分类页：idx 1未使用、2已使用、3已过期，列表由CouponSortListView加载
 */
@SuppressLint("ValidFragment")
public class CouponSortListFragment extends Fragment {
	private Context ctx;
	private int idx;
	private CouponSortListView listView;

	/**
	 * The no-argument constructor lets the system re-create the fragment; ctx is then null and idx
	 * is 0 until the saved state restores it.
	 */
	public CouponSortListFragment() {
		super();
	}

	public CouponSortListFragment(Context ctx, int idx) {
		super();
		this.ctx = ctx;
		this.idx = idx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 列表只建一次，页面切回时沿用
		if (savedInstanceState != null) {
			idx = savedInstanceState.getInt("idx", idx);
		}
		if (listView == null) {
			// Falls back to the host activity when no context was passed in, as happens after
			// re-creation.
			listView = new CouponSortListView(ctx == null ? getActivity() : ctx, idx);
		}
		return listView.getView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that onCreateView reads, so a re-created fragment comes back on its
		// own tab.
		outState.putInt("idx", idx);
	}
}
