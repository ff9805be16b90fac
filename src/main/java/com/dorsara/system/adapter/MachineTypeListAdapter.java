/*
 * Binds a list of ItemIdName entries into CheckBox rows of item_machine_type, each labelled with
 * the entry's name and marked from its isSelete flag. getCount refreshes the isEmpty flag that
 * getView checks before it reads any element. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorsara.system.activity.entity.ItemIdName;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MachineTypeListAdapter extends BaseAdapter{

	private boolean isEmpty = false;
	private List<?> list;
	private LayoutInflater mInflater;
	private Object obj;
	private View view;
	private Context context;

	public MachineTypeListAdapter(Context context, List<?> list,
			Object object) {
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

	public View getView(final int loc, View cvrtview, ViewGroup vgroup) {

		try {
			ViewHolder holder = null;
			// Lookups run only when a row is first inflated; a recycled row gets its CheckBox back
			// from the tag.
			if (cvrtview == null) {
				holder = new ViewHolder();
				cvrtview = mInflater.inflate(
						R.layout.item_machine_type, null);
				holder.item = (CheckBox) cvrtview
						.findViewById(R.id.item);
				cvrtview.setTag(holder);
			} else {
				holder = (ViewHolder) cvrtview.getTag();
			}
			if (!isEmpty && list.get(loc) != null) {
				final int _loc = loc;
				ItemIdName itemIdName = (ItemIdName) list.get(_loc);
				// The flag drives View.setSelected, the selected state that state-list drawables
				// follow; the CheckBox's checked state is not changed here.
				if(itemIdName.isSelete()){
					holder.item.setSelected(true);
				}else{
					holder.item.setSelected(false);
				}
				holder.item.setText(itemIdName.getName());
			}

		} catch (Exception e) {

		}
		// Errors during binding are dropped without logging, and the row is returned in whatever
		// state it reached.
		return cvrtview;
	}

	public final class ViewHolder {
		
		public CheckBox item;
	}

	/**
	 * Calls obj's public onShortcutMenuClickListener(Integer, Integer), found by reflection on its
	 * runtime class, passing tag and key. Failures are printed and the call returns normally.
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
