/*
 * Backs a list view of Coupon entries. getCount reports the size of the held list and records
 * whether it is empty. getView inflates one coupon row per position and reuses recycled rows
 * through their tag. reflectMethod calls back into the owner object by name, so the owner passed
 * as obj must expose a public onShortcutMenuClickListener(Integer, Integer) method for that
 * callback to reach it.
 */
package com.dorsara.system.activity.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsara.system.entity.Coupon;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class CouponSortListAdapter extends BaseAdapter {

	private List<?> list;
	/**
	 * Set only by getCount, so getView relies on getCount having run for the current list; a null
	 * list counts as empty.
	 */
	private boolean isEmpty = false;
	private LayoutInflater mInflater;
	private Context context;
	private View view;
	private Object obj;
	
	
	public CouponSortListAdapter(Context context, List<?> list,Object obj) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = obj;
	}

	public final class ViewHolder {


	}

	@Override
	public int getCount() {
		int count = 0;
		if (list == null || list.isEmpty()) {
			isEmpty = true;

		} else {
			isEmpty = false;
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The position doubles as the id, so an item's id changes when the list is reordered.
		return location;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		try {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_activity_coupon_have, null);
			// The holder is stored on the row so a recycled convertView skips inflation and reuses
			// it through getTag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!isEmpty) {
			if (list.get(location) != null) {
				final int k = location;
				Coupon coupon = (Coupon) list.get(k);
			}
		}
		} catch (Exception e) {

		}
		return convertView;


	}
	public void reflectMethod(Integer tag, Integer value) {
		try {
			Class<?> cls = obj.getClass();

			// Looked up with getMethod, so only a public method, declared or inherited, taking two
			// Integer parameters matches; any lookup or invocation failure is printed and
			// swallowed.
			Method cMethod = cls.getMethod("onShortcutMenuClickListener", Class.forName("java.lang.Integer"), Class.forName("java.lang.Integer"));

			cMethod.invoke(obj, tag, value);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
