/*
 * Lists Maps entries as identity-type rows, each showing its name, with a check mark on entries
 * whose isSelete is true. Selection lives in the Maps objects, so changing it means changing those
 * flags and then refreshing the list.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.activity.entity.Maps;
import com.valdafen.driver_mobile.R;

import java.util.List;

/**
 * Adapter of the identity type list: the name, and a check mark on the selected type
 */
public class CardAdapter extends BaseAdapter {

	private List<Maps> list;
	private LayoutInflater mInflater;

	public CardAdapter(Context context, List<Maps> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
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
			convertView = mInflater.inflate(R.layout.core_item_card, parent, false);
		}
		Maps maps = list.get(position);
		((TextView) convertView.findViewById(R.id.tv1)).setText(maps.getName());
		// INVISIBLE rather than GONE keeps the space the mark takes, so the row's layout does not
		// shift when the selection changes.
		convertView.findViewById(R.id.core_card_check).setVisibility(maps.isSelete() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public void setData(List<Maps> list) {
		// Replaces the list without notifying; notifyDataSetChanged must follow for the rows to
		// change.
		this.list = list;
	}
}
