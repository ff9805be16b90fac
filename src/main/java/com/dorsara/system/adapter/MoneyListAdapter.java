/*
 * Binds a list of MoneyList records into item_money rows that show a type name, a date and a
 * signed, coloured amount. getCount sets the isEmpty flag that getView checks before it reads the
 * list, so rows are bound only after the list has been measured. Rows are recycled through a
 * ViewHolder stored as the view's tag. The Context from setContext supplies the amount colours.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.entity.MoneyList;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MoneyListAdapter extends BaseAdapter {

	private boolean isEmpty = false;
	private List<?> list;
	private LayoutInflater mInflater;
	private Object obj;
	private View view;
	private Context context;

	public MoneyListAdapter(Context context, List<?> list, Object object) {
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
			if (cvrtview == null) {
				holder = new ViewHolder();
				cvrtview = mInflater.inflate(R.layout.item_money, null);
				holder.item1 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
				holder.item2 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
				holder.item3 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam);

				cvrtview.setTag(holder);
			} else {
				holder = (ViewHolder) cvrtview.getTag();
			}

			// Skipped for a null element, so a recycled row keeps the values of the record it
			// showed before.
			if (!isEmpty && list.get(loc) != null) {
				final int _loc = loc;
				MoneyList score = (MoneyList) list.get(_loc);
				holder.item1.setText(score.getTypeName());
				// Every "T" is replaced by a space, so "dateTtime" shows as "date time". A null
				// date shows as empty.
				String addDate = score.getAddDate();
				holder.item2
						.setText(addDate == null ? "" : addDate.replace("T", " "));
				// Type id 1 shows "+" before the DataUtil.StringToDouble result, in red_content1.
				// Any other id, for example 2, shows that result with no added sign, in
				// green_content1.
				if(score.getTypeId()==1){
					holder.item3.setText("+"+DataUtil.StringToDouble(score.getMoney()));
					// Uses context from setContext. If it was replaced with null, this call throws
					// after the text is set, and the catch leaves the row with its previous
					// colour.
					holder.item3.setTextColor(context.getResources().getColor(R.color.red_content1));
				}else{
					holder.item3.setText(""+DataUtil.StringToDouble(score.getMoney()));
					holder.item3.setTextColor(context.getResources().getColor(R.color.green_content1));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cvrtview;
	}


	/**
	 * Holds the three TextViews found once for each inflated row, so binding a recycled row skips
	 * the lookups.
	 */
	public final class ViewHolder {

		public TextView item1;
		public TextView item2;
		public TextView item3;
	}

	/**
	 * Invokes obj's public onShortcutMenuClickListener(Integer, Integer) by name with tag and key.
	 * A missing method, a null obj or an exception in the callee is printed and ignored.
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
	 * Replacing the list neither refreshes isEmpty nor notifies observers; the next getCount call
	 * recomputes the flag.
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
