package com.dorsara.system.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Area filter drop-down: three columns from the local Area table. Each column starts with an entry for
 * the whole of the level above ("全国", "全部"); picking one of those, or a county, ends the
 * choice with onItem(idx, countyId, provinceId, cityId): idx 0 "全国", 1 a province, 2 a city, 3 a
 * county, and 0 for an id not chosen.
 */
public class SeleteSsqExpandView extends ExpandView {

	private final ListView[] columns = new ListView[3];

	@SuppressWarnings("unchecked")
	private final List<Area>[] areas = new List[] { new ArrayList<Area>(), new ArrayList<Area>(),
			new ArrayList<Area>() };

	private int pId;

	private int cId;

	private OnClickItemOther onClickItemOther;

	public SeleteSsqExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.core_expand_ssq, this, true);
		columns[0] = (ListView) view.findViewById(R.id.core_ssq_province);
		columns[1] = (ListView) view.findViewById(R.id.core_ssq_city);
		columns[2] = (ListView) view.findViewById(R.id.core_ssq_area);
		for (int i = 0; i < 3; i++) {
			final int level = i;
			columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onPick(level, position);
				}
			});
		}
	}

	/**
	 * 后台读取省份
	 */
	public void newThreadToInitArea() {
		new TaskThread(new TaskThread.OnThreadLintener() {
			List<Area> provinces;

			@Override
			public void start() {
				provinces = RegisterControlService.getAreaProviceLocal(getContext(), 0);
			}

			@Override
			public void setData() {
				show(0, provinces);
			}
		}).newThreadToData();
	}

	private void onPick(int level, int position) {
		int id = position == 0 ? 0 : areas[level].get(position - 1).getId();
		if (level == 0) {
			pId = id;
			cId = 0;
			show(1, null);
			show(2, null);
		} else if (level == 1) {
			cId = id;
			show(2, null);
		}
		if (id == 0 || level == 2) {
			// "全国"/"全部", or a county: the choice is made (level 3 = a county)
			if (onClickItemOther != null) {
				onClickItemOther.onItem(id == 0 ? level : 3, level == 2 ? id : 0, pId, cId);
			}
		} else {
			show(level + 1, RegisterControlService.getAreaProviceLocal(getContext(), id));
		}
	}

	/**
	 * Fills column level with "全国"/"全部" and the areas; a null list empties it
	 */
	private void show(int level, List<Area> list) {
		areas[level].clear();
		List<String> names = new ArrayList<String>();
		if (list != null) {
			names.add(level == 0 ? "全国" : "全部");
			areas[level].addAll(list);
			for (Area a : list) {
				names.add(a.getValue());
			}
		}
		columns[level].setAdapter(new ArrayAdapter<String>(getContext(), R.layout.core_item_text, R.id.tv1, names));
	}

	public void setOnClickItemOther(OnClickItemOther onClickItemOther) {
		this.onClickItemOther = onClickItemOther;
	}

	public interface OnClickItemOther {
		void onItem(int idx, int areaId, int sId, int cId);
	}
}
