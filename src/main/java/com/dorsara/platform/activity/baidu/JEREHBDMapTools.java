package com.dorsara.platform.activity.baidu;

import android.content.Context;
import android.database.Cursor;

import com.dorsara.platform.db.JEREHDBService;

import java.util.HashMap;
import java.util.Map;

/**
 * Geocoding over the local Area table, which holds a point for each province, city and district.
 */
public class JEREHBDMapTools {

	/**
	 * "lng" and "lat" of the most precise area named in the address ("山东省烟台市芝罘区" or just
	 * "芝罘区" finds "芝罘区"); an empty map when none is.
	 */
	public static Map<String, Double> getLngAndLat(Context ctx, String address) {
		Map<String, Double> map = new HashMap<String, Double>();
		if (address == null || address.trim().length() == 0) {
			return map;
		}
		Cursor cursor = JEREHDBService.getDatabase(ctx).rawQuery(
				"SELECT lng, lat FROM Area WHERE ? LIKE '%' || value || '%' ORDER BY level_id DESC, length(value) DESC",
				new String[] { address.trim() });
		try {
			if (cursor.moveToFirst()) {
				map.put("lng", cursor.getDouble(0));
				map.put("lat", cursor.getDouble(1));
			}
		} finally {
			cursor.close();
		}
		return map;
	}
}
