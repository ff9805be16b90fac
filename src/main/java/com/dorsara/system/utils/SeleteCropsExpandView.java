/*
 * Crop filter list inside the expandable panel. setContentView() builds the list, reads the crops
 * on a TaskThread background thread and fills the list on the UI thread, putting a "全部" entry with
 * id 0 first. A tap hands the whole ItemIdName of that row to the listener.
 */
package com.dorsara.system.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.CropsListAdapter;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Crop filter drop-down: "全部" (id 0) and the crops from the server
 */
public class SeleteCropsExpandView extends ExpandView {

	/**
	 * This list is shared with the adapter and is changed only in setData, which TaskThread runs
	 * on the UI thread.
	 */
	private final List<ItemIdName> list = new ArrayList<ItemIdName>();

	private OnClickItemOther onClickItemOther;

	public SeleteCropsExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the list and loads the crops in the background
	 */
	public void setContentView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.core_expand_list, this, true);
		ListView listView = (ListView) view.findViewById(R.id.core_expand_list);
		final CropsListAdapter adapter = new CropsListAdapter(getContext(), list, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onClickItemOther != null) {
					// The position indexes list directly, so position 0 is the "全部" entry with id
					// 0.
					onClickItemOther.onItem(list.get(position));
				}
			}
		});
		new TaskThread(new TaskThread.OnThreadLintener() {
			List<ItemIdName> crops;

			@Override
			public void start() {
				crops = RegisterControlService.getCrops(getContext());
			}

			@Override
			public void setData() {
				ItemIdName all = new ItemIdName();
				all.setId(0);
				all.setName("全部");
				// Clearing first keeps a single "全部" entry per load. A null result from getCrops
				// leaves only that entry. If getCrops throws, TaskThread skips setData and the
				// list stays empty.
				list.clear();
				list.add(all);
				if (crops != null) {
					list.addAll(crops);
				}
				adapter.notifyDataSetChanged();
			}
		}).newThreadToData();
	}

	public void setOnClickItemOther(OnClickItemOther onClickItemOther) {
		this.onClickItemOther = onClickItemOther;
	}

	public interface OnClickItemOther {
		void onItem(ItemIdName item);
	}
}
