/*
 * Binds a list of MyIncome records into item_my_income rows that show a date, a reason, a coloured
 * amount and a category, each passed through StringUtil.formatString before display. getCount
 * records in isEmpty whether the list is null or empty. getView binds data only when that flag is
 * clear and the element is non-null. Rows are recycled through a ViewHolder kept in the view's
 * tag, and the Context provides the amount colours.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.system.model.MyIncome;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MyIncomeListAdapter extends BaseAdapter {

	private boolean isEmpty = false;
	private List<?> list;
	private LayoutInflater mInflater;
	private Object obj;
	private View view;
	private Context context;

	public MyIncomeListAdapter(Context context, List<?> list, Object object) {
		super();
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = object;
	}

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

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int loc, View cvrtview, ViewGroup vgroup) {

		try {
			ViewHolder holder = null;
			// The four views are looked up only when a row is inflated; a recycled row reuses them
			// through the holder in its tag.
			if (cvrtview == null) {
				holder = new ViewHolder();
				cvrtview = mInflater.inflate(R.layout.item_my_income, null);
				holder.item1 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
				holder.item2 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
				holder.item3 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam);
				holder.item4 = (TextView) cvrtview.findViewById(R.id.item4);
				cvrtview.setTag(holder);
			} else {
				holder = (ViewHolder) cvrtview.getTag();
			}

			// A null element skips binding, so a recycled row keeps the record it last showed.
			if (!isEmpty && list.get(loc) != null) {
				final int _loc = loc;
				MyIncome score = (MyIncome) list.get(_loc);
				holder.item1.setText(StringUtil.formatString(score.getDateTime()));
				holder.item2.setText(StringUtil.formatString(score.getReason()));
				// The colour is chosen from the text, not from a number. A formatted count
				// containing "-", such as "-20", is green_content1; one without it, such as "20",
				// is red_content1. Both branches set the same text.
				if(StringUtil.formatString(score.getCount()).indexOf("-")>=0){
					holder.item3.setText(StringUtil.formatString(score.getCount()));
					holder.item3.setTextColor(context.getResources().getColor(R.color.green_content1));
				}else{
					holder.item3.setText(StringUtil.formatString(score.getCount()));
					holder.item3.setTextColor(context.getResources().getColor(R.color.red_content1));
				}
				holder.item4.setText(StringUtil.formatString(score.getCategory()));

			}

		} catch (Exception e) {

		}
		// Binding errors are swallowed without logging, and the view is returned in whatever state
		// it reached.
		return cvrtview;
	}

	public final class ViewHolder {

		public TextView item1;
		public TextView item2;
		public TextView item3;
		public TextView item4;
	}

	/**
	 * Reflectively calls onShortcutMenuClickListener(Integer, Integer) on obj's runtime class with
	 * tag and key. The method must be public, and any failure is printed rather than thrown.
	 */
	public void reflectMethod(Integer tag, Integer key) {
		try {
			Method cMethod = obj.getClass()
					.getMethod(
							"onShortcutMenuClickListener",
							new Class[] { Class.forName("java.lang.Integer"),
									Class.forName("java.lang.Integer") });
			cMethod.invoke(obj, tag, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<?> getList() {
		return list;
	}

	/**
	 * A new list takes effect for row content at once, but isEmpty changes only at the next
	 * getCount.
	 */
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
