/*
 * Sort-order list inside the expandable panel, built in the constructor with the first order,
 * "最新发布", checked. A tap reports the row's 1-based code to the listener.
 */
package com.dorsara.system.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdafen.driver_mobile.R;

/**
 * 排序下拉: 1 最新发布, 2 价格最高, 3 距离最近, 4 评价最高
 */
public class SeleteSortsExpandView extends ExpandView {

	private static final String[] ITEMS = { "最新发布", "价格最高", "距离最近", "评价最高" };

	private OnClickItemOther onClickItemOther;

	public SeleteSortsExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.core_expand_list, this, true);
		ListView listView = (ListView) view.findViewById(R.id.core_expand_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.core_item_text, R.id.tv1, ITEMS));
		// Row 0 starts checked, so the list shows code 1 before any tap. The listener is not
		// called for this default.
		listView.setItemChecked(0, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onClickItemOther != null) {
					// Positions start at 0, so tapping position 2, "距离最近", reports 3.
					onClickItemOther.onItem(position + 1);
				}
			}
		});
	}

	public void setOnClickItemOther(OnClickItemOther onClickItemOther) {
		this.onClickItemOther = onClickItemOther;
	}

	public interface OnClickItemOther {
		void onItem(int idx);
	}
}
