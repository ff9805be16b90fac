/*
 * Renders coupon rows on top of CouponSortListAdapter, reusing its inflater and list and replacing
 * only getView. Each row shows the name, the amount after a yuan sign, the validity period and a
 * status label chosen by idx. idx is fixed for each adapter, so one adapter serves one coupon tab.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.system.activity.expert.adapter.CouponSortListAdapter;
import com.dorsara.system.entity.Coupon;
import com.valdafen.driver_mobile.R;

import java.util.List;

/**
 * 优惠券列表适配器：在CouponSortListAdapter的行上填入券面内容，idx 1未使用、2已使用、3已过期
 */
public class CouponListAdapter extends CouponSortListAdapter {

	private int idx;

	public CouponListAdapter(Context context, List<?> list, Object obj, int idx) {
		super(context, list, obj);
		// Example: idx 3 labels every row 已过期, while any value other than 2 or 3 gives 未使用.
		this.idx = idx;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getmInflater().inflate(R.layout.item_coupon, null);
		}
		// The list is untyped, so each element must be a Coupon, or this cast throws
		// ClassCastException.
		Coupon coupon = (Coupon) getList().get(location);
		((TextView) convertView.findViewById(R.id.item1)).setText(StringUtil.formatString(coupon.getName()));
		((TextView) convertView.findViewById(R.id.item2)).setText("￥" + StringUtil.formatString(coupon.getMoney()));
		((TextView) convertView.findViewById(R.id.item3)).setText(StringUtil.formatString(coupon.getBeginDate()) + " 至 "
				+ StringUtil.formatString(coupon.getEndDate()));
		((TextView) convertView.findViewById(R.id.item4)).setText(idx == 2 ? "已使用" : idx == 3 ? "已过期" : "未使用");
		return convertView;
	}
}
