package com.dorsara.system.activity.wode.view;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Wheel data: one checkable row per item, showing String.valueOf(item)
 */
public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, android.R.layout.simple_list_item_single_choice, items);
	}
}
