/*
 * Shows the three payout methods as a single-choice list inside the expandable panel and reports a
 * tapped row as a 1-based code. setContentView() creates the list, so it has to run before
 * setShowId().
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
 * 提现方式下拉: 1 支付宝, 2 微信, 3 银联
 */
public class OtherExpandView extends ExpandView {

	private static final String[] ITEMS = { "支付宝", "微信", "银联" };

	private ListView listView;

	private OnClickItemOther onClickItemOther;

	public OtherExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.core_expand_list, this, true);
		listView = (ListView) view.findViewById(R.id.core_expand_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Rows use the core_item_text layout with the label in tv1. The order of ITEMS fixes the
		// codes, so reordering it changes what each code means.
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.core_item_text, R.id.tv1, ITEMS));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onClickItemOther != null) {
					// Row positions start at 0, so tapping "微信" at position 1 reports 2.
					onClickItemOther.onItem(position + 1);
				}
			}
		});
	}

	/**
	 * 标出当前方式 idx (1 到 3)
	 */
	public void setShowId(int idx) {
		// Maps a code back to its row, so idx 3 checks row 2, "银联".
		listView.setItemChecked(idx - 1, true);
	}

	public void setOnClickItemOther(OnClickItemOther onClickItemOther) {
		this.onClickItemOther = onClickItemOther;
	}

	public interface OnClickItemOther {
		void onItem(int idx);
	}
}
