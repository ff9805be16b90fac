package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.activity.entity.ItemIdName;
import com.valdafen.driver_mobile.R;

import java.util.List;

/**
 * Adapter of the crop or work type list: one name per row
 */
public class CropsListAdapter extends BaseAdapter {

	private List<ItemIdName> list;
	private LayoutInflater mInflater;

	/**
	 * obj, the host screen, is not used: the rows hold no buttons of their own.
	 */
	public CropsListAdapter(Context context, List<ItemIdName> list, Object obj) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.core_item_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv1)).setText(list.get(position).getName());
		return convertView;
	}

	public void setList(List<ItemIdName> list) {
		this.list = list;
	}
}
