package com.dorsara.system.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.valdafen.driver_mobile.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter of a type list: each row shows the map's "tv1" value
 */
public class MapsAdapter extends SimpleAdapter {

	public MapsAdapter(Context context, List<? extends Map<String, ?>> data) {
		super(context, data, R.layout.core_item_text, new String[] { "tv1" }, new int[] { R.id.tv1 });
	}
}
