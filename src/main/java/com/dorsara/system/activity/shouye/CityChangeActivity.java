/*
 * Runs a two-level city picker. The list first shows the areas under parent id 0; tapping one
 * reloads the list with that area's children, and tapping a child stores its name and leaves.
 * provinceId records which level is shown, and it steers both the item click and the back
 * handling. Each load goes through TaskThread: start reads the rows, then setData swaps them into
 * areas and rebuilds the adapter.
 */
package com.dorsara.system.activity.shouye;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City switch: the located city, then the provinces of the local Area table; a province lists its
 * cities. The city picked goes to OBJECT_MAP "CITYSELETE", which the home page shows as its city
 * and takes the weather of.
 */
public class CityChangeActivity extends JEREHBaseActivity {

	private ListView listView;

	private List<Area> areas = new ArrayList<Area>();

	/**
	 * 0 while the provinces are listed, else the province whose cities are
	 */
	private int provinceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_change);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "选择城市");
		// An empty located city means no location yet. The header then shows a waiting text, and
		// tapping it does nothing.
		final String located = StringUtil.formatString(CustomApplication.getCity());
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.city_located), 2,
				"".equals(located) ? "定位中" : located);
		findViewById(R.id.city_located).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"".equals(located)) {
					seleteCity(located);
				}
			}
		});
		listView = (ListView) findViewById(R.id.city_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// areas and provinceId are replaced together in setData, and the adapter is built
				// from that same areas, so position indexes the rows on screen.
				Area area = areas.get(position);
				// At the top level, a tap loads that area's children by its id. At the child
				// level, a tap picks the city by its display value.
				if (provinceId == 0) {
					newThreadToData(area.getId());
				} else {
					seleteCity(area.getValue());
				}
			}
		});
		newThreadToData(0);
	}

	/**
	 * 后台读取下级地区
	 */
	private void newThreadToData(final int parentId) {
		new TaskThread(new TaskThread.OnThreadLintener() {
			List<Area> list;

			@Override
			public void start() {
				list = RegisterControlService.getAreaProviceLocal(CityChangeActivity.this, parentId);
			}

			@Override
			public void setData() {
				// A null result becomes an empty list, so the adapter and the click handler never
				// see null.
				areas = list == null ? new ArrayList<Area>() : list;
				// provinceId changes only once the rows arrive, so a tap made during loading still
				// acts on the old level.
				provinceId = parentId;
				List<String> names = new ArrayList<String>();
				for (Area a : areas) {
					names.add(a.getValue());
				}
				listView.setAdapter(new ArrayAdapter<String>(CityChangeActivity.this,
						R.layout.core_item_text, R.id.tv1, names));
			}
		}).newThreadToData();
	}

	private void seleteCity(String city) {
		PlatformConstans.OBJECT_MAP.put("CITYSELETE", city);
		// Calls the super's jumpToActivity directly, so that picking a city leaves the screen even
		// from the child level, instead of reloading the provinces.
		super.jumpToActivity();
	}

	/**
	 * Back from a province's cities shows the provinces again
	 */
	@Override
	public void jumpToActivity() {
		// Example: after tapping a province, provinceId holds its id, so back reloads parent 0. A
		// second back, with provinceId 0, leaves the screen.
		if (provinceId != 0) {
			newThreadToData(0);
		} else {
			super.jumpToActivity();
		}
	}
}
