/*
 * Backs a list of assess rows whose only bound behavior is a click. getView inflates item_assess
 * or reuses a row. If the element at that position is not null, clicking item1 calls the owner's
 * onShortcutMenuClickListener with 1 and the position. No element data is written into the row,
 * and getCount sets the isEmpty flag that getView checks.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.platform.ui.CircularImage;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private View view;
	private Context context;
	private List<?> list;

	private boolean isEmpty = false;
	/**
	 * The click target, which needs a public onShortcutMenuClickListener(Integer, Integer) method
	 * for reflectMethod to reach it.
	 */
	private Object obj;

	public OrderListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;

		mInflater = LayoutInflater.from(context);

		setContext(context);

		this.obj = obj;
	}

	public int getCount() {
		int count = 0;
		if (list != null && !list.isEmpty()) {
			isEmpty = false;
			count = list.size();
		} else {
			isEmpty = true;
		}
		return count;
	}

	/**
	 * Always returns null, and getItemId always returns 0, regardless of position.
	 */
	public Object getItem(int location) {
		return null;
	}

	public long getItemId(int location) {
		return 0;
	}

	// 生成列表项视图
	public View getView(final int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// 获得view的容器
				viewHolder = new ViewHolder();
				// 获得布局layout
				convertView = mInflater.inflate(R.layout.item_assess, null);
				// 获得布局中的内容
				viewHolder.item1 = (TextView) convertView.findViewById(R.id.item1);
				// 将各个控件存放到ViewHolder里面
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 最后，将item的内容展现出来
			if (!isEmpty) {
				// Elements are only tested for null and never read, so the list may hold any type.
				if (list.get(location) != null) {
					// The listener is replaced on every bind, so a reused row passes its current
					// position. It passes the constant 1 as tag and the position as idx.
					viewHolder.item1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							reflectMethod(1, location);
						}
					});
				}
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	// 存放控件
	public final class ViewHolder {
		/**
		 * getView looks up only item1, so every other holder field stays null.
		 */
		public CircularImage item0;
		public TextView item1;
		public TextView item2;
		public TextView item3;
		public TextView item4;
		public TextView item5;
		public TextView item6;
		public TextView item7;
		public TextView date;

	}

	/**
	 * A failed lookup or call, including one on a null owner, is printed and swallowed, so the
	 * click then does nothing visible.
	 */
	public void reflectMethod(Integer tag, Integer idx) {
		try {
			Method cMethod = obj.getClass().getMethod("onShortcutMenuClickListener", Class.forName("java.lang.Integer"), Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, tag, idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the list
	 */
	public List<?> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<?> list) {
		this.list = list;
	}

	/**
	 * @return the mInflater
	 */
	public LayoutInflater getmInflater() {
		return mInflater;
	}

	/**
	 * @param mInflater
	 *            the mInflater to set
	 */
	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
