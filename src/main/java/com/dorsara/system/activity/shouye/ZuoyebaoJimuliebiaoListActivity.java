/*
 * Shows a list of six identical sample records, each with five text values. initList builds one
 * map per record, keyed "tv1" to "tv5", and passes the list to the inner Item adapter. For each
 * row, Item inflates item_zuoyebao_jimuliebiao, keeps its TextViews in a Zujian holder on the
 * row's tag, and copies each map value into the TextView of the same name.
 */
package com.dorsara.system.activity.shouye;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZuoyebaoJimuliebiaoListActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zuoyebao_jimuliebiao_list);
		initList();
	}
	
	
	/**
	 * 列表显示信息
	 */
	private void initList() {
		ListView listV = (ListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_set_via_pt_btn);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();			
		// The loop runs with j from 1 to 6 but never reads j, so all six maps hold the same
		// values.
		for (int j = 1; j <= 6; j++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tv1", "874.5");
			map.put("tv2", "1:40:39");
			map.put("tv3", "山东潍坊湾里区界都乡北大铺村");
			map.put("tv4", "开始:2016-03-04 15:00:30");
			map.put("tv5", "结束:2016-03-04 19:00:30");
			list.add(map);
		}
		// The list has no item click listener, so tapping a row does nothing.
		listV.setAdapter(new ZuoyebaoJimuliebiaoListActivity.Item(this, list));
	}
	
	
	/**
	 * 列表适配器
	 *
	 */
	public class Item extends BaseAdapter {
		private Context context;
		// 填充数据的list
		private List<Map<String, Object>> data;
		// 用来控制控件显示的视图
		private LayoutInflater layoutInflater;

		public Item(Context context, List<Map<String, Object>> data) {
			this.context = context;
			this.data = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * 如果缓存convertView为空，则需要创建View
		 *
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Zujian zujian = null;
			// A new row is inflated and its five TextViews are looked up only when there is no row
			// to recycle. Otherwise the holder comes back from the tag.
			if (convertView == null) {
				zujian = new Zujian();
				// 获得组件，实例化组件
				convertView = layoutInflater.inflate(R.layout.item_zuoyebao_jimuliebiao, null);
				zujian.tv1 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
				zujian.tv2 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
				zujian.tv3 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
				zujian.tv4 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
				zujian.tv5 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
				convertView.setTag(zujian);
			} else {
				zujian = (Zujian) convertView.getTag();
			}
			// The String casts hold because initList stores only Strings. There is no "tv0" key
			// here, unlike the work request list.
			zujian.tv1.setText((String) data.get(position).get("tv1"));
			zujian.tv2.setText((String) data.get(position).get("tv2"));
			zujian.tv3.setText((String) data.get(position).get("tv3"));
			zujian.tv4.setText((String) data.get(position).get("tv4"));
			zujian.tv5.setText((String) data.get(position).get("tv5"));
			return convertView;
		}

		// 得到一个项目
		@Override
		public Object getItem(int position) {
			// Returns the boxed position index rather than the row's map.
			return position;
		}

		// 得到一个项目的ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		// 得到总共的项目数
		@Override
		public int getCount() {
			// Returns 6 for the data built in initList.
			return data.size();
		}
		
		/**
		 * 组件集合，对应item_zuoyebao_jimuliebiao布局中的控件
		 *
		 */
		public final class Zujian {
			/**
			 * Set once, when the row is inflated, and reused on each later bind.
			 */
			public TextView tv1;
			public TextView tv2;
			public TextView tv3;
			public TextView tv4;
			public TextView tv5;
		}
	}
}
