/*
 * Reuses AccessStartFragment with idx 2, so the same list view loads the already-reviewed entries.
 */
package com.dorsara.system.activity.wode.fragment;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 我的评价【已评价】页签
 */
@SuppressLint("ValidFragment")
public class AccessFinishFragment extends AccessStartFragment {

	public AccessFinishFragment() {
		super(null, 2);
	}

	public AccessFinishFragment(Context ctx) {
		super(ctx, 2);
	}
}
