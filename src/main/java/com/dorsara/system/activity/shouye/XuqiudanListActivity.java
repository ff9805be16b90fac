/*
 * Lists work requests on a screen filled with six rows of fixed sample values. initList builds one
 * map per row, keyed "tv0" to "tv8", and hands the list to the inner Item adapter. For each row,
 * Item copies each key into the TextView of the same name in an item_report row. Each row view
 * finds its TextViews once and keeps them in a Zujian holder on the view's tag, so a recycled row
 * skips the lookups. Tapping any row opens the same detail screen. Two other views either close
 * this screen or open the search screen.
 */
package com.dorsara.system.activity.shouye;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XuqiudanListActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuqiudan_list);
		initList();
		initData();
	}
	
	/**
	 * 点击事件
	 */
	private void initData() {
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam_error).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_tip_cost).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the search screen with transition code 7.
				ActivityAnimationUtils.commonTransition(XuqiudanListActivity.this, XuqiudansousuoViewActivity.class, 7);
			}
		});
	}
	
	/**
	 * 列表显示信息
	 */
	private void initList() {
		ListView listV = (ListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_set_via_pt_btn);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();			
		// j runs from 1 to 6, which gives six rows.
		for (int j = 1; j <= 6; j++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The int 2 joined to "." gives "2.", and appending j gives a label such as "2.3" when
			// j is 3.
			map.put("tv0", 2+"."+j);
			map.put("tv1", "小麦收割");
			map.put("tv2", "山东省济南市历下区历下镇前洼村凤凰街24号");
			map.put("tv3", "460");
			map.put("tv4", "(12块地)");
			map.put("tv5", "45");
			map.put("tv6", "500");
			map.put("tv7", "5月12日作业");
			map.put("tv8", "(距开始:18天)");
			list.add(map);
		}
		listV.setAdapter(new Item(this, list));
		
		listV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is ignored, so every row opens the same detail screen.
				ActivityAnimationUtils.commonTransition(XuqiudanListActivity.this, ZuoyexuqiudanXiangqingViewActivity.class,7);
			}
		});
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

		/**
		 * The adapter keeps the caller's list reference, so changes made to that list later appear
		 * in the rows.
		 */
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
			// A null convertView means no row is available to recycle. The layout is inflated,
			// each TextView is looked up once, and the holder is attached with setTag.
			if (convertView == null) {
				zujian = new Zujian();
				// 获得组件，实例化组件
				convertView = layoutInflater
						.inflate(R.layout.item_report, null);
				zujian.tv0 = (TextView) convertView.findViewById(R.id.tv0);
				zujian.tv1 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
				zujian.tv2 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
				zujian.tv3 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
				zujian.tv4 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
				zujian.tv5 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
				zujian.tv6 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error);
				zujian.tv7 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);
				zujian.tv8 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_nav_how_to_get_offline_brief);
				convertView.setTag(zujian);
			} else {
				// A recycled row must have come from this adapter, so that its tag is a Zujian.
				zujian = (Zujian) convertView.getTag();
			}

			// Each value is cast to String, which holds because initList puts only Strings in the
			// maps. A value of any other type would throw a ClassCastException.
			zujian.tv0.setText((String) data.get(position).get("tv0"));
			zujian.tv1.setText((String) data.get(position).get("tv1"));
			zujian.tv2.setText((String) data.get(position).get("tv2"));
			zujian.tv3.setText((String) data.get(position).get("tv3"));
			zujian.tv4.setText((String) data.get(position).get("tv4"));
			zujian.tv5.setText((String) data.get(position).get("tv5"));
			zujian.tv6.setText((String) data.get(position).get("tv6"));
			zujian.tv7.setText((String) data.get(position).get("tv7"));
			zujian.tv8.setText((String) data.get(position).get("tv8"));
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
			// The id is the position, so ids run from 0 to getCount() - 1.
			return position;
		}

		// 得到总共的项目数
		@Override
		public int getCount() {
			// With the data built in initList this returns 6.
			return data.size();
		}
		
		/**
		 * 组件集合，对应item_report布局中的控件
		 *
		 */
		public final class Zujian {
			 /**
			  * The holder fields are filled once, when the row is inflated, and are reused on each
			  * later bind.
			  */
			 public TextView tv0;
			 public TextView tv1;
			 public TextView tv2;
			 public TextView tv3;
			 public TextView tv4;
			 public TextView tv5;
			 public TextView tv6;
			 public TextView tv7;
			 public TextView tv8;
		}
	}
}
