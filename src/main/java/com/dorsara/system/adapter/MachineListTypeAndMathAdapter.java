/*
 * Binds a list of AddMachine entries into item_machine_list_type_math rows, each showing the
 * entry's alias and its count. getCount measures the list and records in isEmpty whether it is
 * null or empty. getView reads that flag, so it relies on getCount having run for the current
 * list, which an AdapterView does before it asks for rows. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.activity.entity.AddMachine;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MachineListTypeAndMathAdapter extends BaseAdapter{

	/**
	 * Written only by getCount and read by getView; after setList it holds the old answer until
	 * getCount runs again.
	 */
	private boolean isEmpty = false;
	private List<?> list;
	private LayoutInflater mInflater;
	private Object obj;
	private View view;
	private Context context;

	public MachineListTypeAndMathAdapter(Context context, List<?> list,
			Object object) {
		super();
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = object;
		this.context = context;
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

	public View getView(final int loc, View cvrtview, ViewGroup vgroup) {

		try {
			ViewHolder holder = null;
			// A new row is inflated and its holder stored as the tag, while a recycled row takes
			// its holder back from the tag, so holder is set on both paths.
			if (cvrtview == null) {
				holder = new ViewHolder();
				cvrtview = mInflater.inflate(
						R.layout.item_machine_list_type_math, null);
				holder.item1 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
				holder.item2 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
				cvrtview.setTag(holder);
			} else {
				holder = (ViewHolder) cvrtview.getTag();
			}
			if (!isEmpty && list.get(loc) != null) {
				final int _loc = loc;
				AddMachine point = (AddMachine) list.get(_loc);
				holder.item1.setText(point.getAlias());
				// A count of 0 shows "台数：无"; any other value is followed by 台, so a count of 3
				// shows "3台".
				if(point.getMath() ==0){
					holder.item2.setText("台数：无");
				}else{
					holder.item2.setText(point.getMath()+"台");
				}
			   
			}

		} catch (Exception e) {
			// Any exception, such as a ClassCastException when an element is not an AddMachine, is
			// printed, and the row is returned as far as it was built.
			e.printStackTrace();
		}
		return cvrtview;
	}

	public final class ViewHolder {
		
		public TextView item1;
		public TextView item2;
		
	}

	/**
	 * Looks up a public onShortcutMenuClickListener(Integer, Integer) on the runtime class of obj,
	 * inherited methods included, and calls it with tag and key. A missing method, a null obj or
	 * an exception thrown by the callee is caught and printed.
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
