/*
 * Binds GoldCoin records into ledger rows that show a date, a reason and an amount coloured by its
 * sign. getCount stores in isEmpty whether the list is null or empty, and getView skips binding
 * while that flag is set, which relies on getCount being called first. Rows are recycled through a
 * ViewHolder held in the view's tag. reflectMethod forwards a tag and an index to
 * onShortcutMenuClickListener on the constructor's obj through reflection.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.system.model.GoldCoin;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 悬赏币记录列表适配器
 */
@SuppressWarnings({ "unchecked","rawtypes" })
public class XuanshangbiListAdapter extends BaseAdapter {

	private List<?> list;
	private LayoutInflater mInflater;
	private Context context;
	private boolean isEmpty = false;
	private View view;
	private Object obj;

	/**
	 * 构造函数传参
	 * 
	 * @param context
	 * @param list
	 */
	public XuanshangbiListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = obj;
	}

	@Override
	public int getCount() {
		if (list == null || list.isEmpty()) {
			isEmpty = true;
			return 0;
		} else {
			isEmpty = false;
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public final class ViewHolder {

		public TextView item1;
		public TextView item2;
		public TextView item3;
		public TextView item4;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		int loc = position;
		try {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_xuanshangbi, null);
				holder.item1 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
				holder.item2 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
				holder.item3 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam);
				// The holder travels with the row, so recycled views reuse the three looked-up
				// text views.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (!isEmpty) {
				if (list.get(loc) != null) {
					GoldCoin score = (GoldCoin) list.get(loc);
					// Date and reason pass through StringUtil.formatString before they are
					// displayed.
					holder.item1.setText(StringUtil.formatString(score.getCoinDate()));
					holder.item2.setText(StringUtil.formatString(score.getReason()));
					// A "-" anywhere in the formatted amount selects red; otherwise the amount is
					// green. "-20" shows red and "20" shows green. Both branches set the colour,
					// so a recycled row never keeps the previous record's colour.
					if(StringUtil.formatString(score.getCoin()).indexOf("-")>=0){
						holder.item3.setText(StringUtil.formatString(""+score.getCoin()));
						holder.item3.setTextColor(context.getResources().getColor(R.color.red_content1));
					}else{
						holder.item3.setText(StringUtil.formatString(""+score.getCoin()));
						holder.item3.setTextColor(context.getResources().getColor(R.color.green_content1));
					}
				}
			}

		} catch (Exception e) {
			// If binding fails, the stack trace is printed and the partly bound row is still
			// returned to the list.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 反射调用外部方法 onShortcutMenuClickListener
	 * 
	 * @param tag
	 *            标识
	 * @param idx
	 *            位置
	 */
	public void reflectMethod(Integer tag, Integer idx) {

		Class cls;
		try {
			// Only a public method with two Integer parameters matches. Any failure to find it or
			// to invoke it, or a null obj, is printed and otherwise ignored.
			cls = obj.getClass();
			// 这里getMethod的第一个参数为方法名称，第二个参数为方法参数的类型（多个参数）
			Method cMethod = cls.getMethod("onShortcutMenuClickListener",
					Class.forName("java.lang.Integer"),
					Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, tag, idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
