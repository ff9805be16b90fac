/*
 * List adapter that shows each ScoreRule as two texts: its name, and its score with a plus sign in
 * front. Recycled rows are reused instead of inflated again. setList swaps the data but does not
 * tell the list view to redraw.
 */
package com.dorsara.system.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.system.activity.entity.ScoreRule;
import com.valdafen.driver_mobile.R;

import java.util.List;

/**
 * 积分任务列表适配器：任务名称和可得积分
 */
public class ScoreRuleListAdapter extends BaseAdapter {

	private List<?> list;
	private LayoutInflater mInflater;

	public ScoreRuleListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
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
			convertView = mInflater.inflate(R.layout.item_activity_score_rule_list, null);
		}
		// Each item is cast to ScoreRule, so the list must hold only ScoreRule objects despite its
		// wildcard type.
		ScoreRule rule = (ScoreRule) list.get(position);
		((TextView) convertView.findViewById(R.id.item1)).setText(StringUtil.formatString(rule.getName()));
		((TextView) convertView.findViewById(R.id.item2)).setText("+" + StringUtil.formatString(rule.getScore()));
		return convertView;
	}

	public void setList(List<?> list) {
		this.list = list;
	}
}
