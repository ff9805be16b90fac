/*
 * Feeds a grid with one cell per MemberType, showing the type's name in the tv1 text of the
 * core_item_text layout. The list is held by reference. setMenus swaps it without notifying the
 * grid, so notifyDataSetChanged must follow for the cells to change.
 */
package com.dorsara.system.activity.expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.activity.entity.MemberType;
import com.valdafen.driver_mobile.R;

import java.util.List;

/**
 * Grid adapter of the member types: one type name per cell
 */
public class GridViewMemberTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MemberType> menus;

	/**
	 * obj, the host popup, is not used: it handles the cell clicks itself.
	 */
	public GridViewMemberTypeAdapter(Context context, List<MemberType> menus, Object obj) {
		this.mInflater = LayoutInflater.from(context);
		this.menus = menus;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return menus == null ? 0 : menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the cell keeps its layout params. A
			// recycled view is reused as it is, and only its text is reset below.
			convertView = mInflater.inflate(R.layout.core_item_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv1)).setText(menus.get(position).getName());
		return convertView;
	}

	public void setMenus(List<MemberType> menus) {
		this.menus = menus;
	}
}
