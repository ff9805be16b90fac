/*
 * Binds a list of Score records into rows that show a reason, a timestamp and a signed score.
 * getCount stores in isEmpty whether the list is null or empty, and getView reads that flag, so
 * binding depends on the list view calling getCount before it asks for rows. Rows are recycled
 * through a ViewHolder kept in the view's tag. reflectMethod passes an (Integer, Integer) pair to
 * a public onShortcutMenuClickListener method on the object given to the constructor.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.entity.Score;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 积分列表适配器
 */
@SuppressWarnings({ "unchecked","rawtypes" })
public class ScoreListAdapter extends BaseAdapter {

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
	public ScoreListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = obj;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested and getView never reads the list.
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

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		int loc = position;
		try {

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.item_score, null);
				holder.item1 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
				holder.item2 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
				holder.item3 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam);
				// The holder is stored on the row, so later calls that receive this view as
				// convertView skip the id lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (!isEmpty) {
				if (list.get(loc) != null) {
					Score score = (Score) list.get(loc);
					// Both fields are blanked first. If a later getter throws and the exception is
					// caught below, a recycled row then shows empty text instead of the previous
					// record's values.
					holder.item2.setText("");
					holder.item3.setText("");
					holder.item1.setText(score.getReason());
					// Only the "T" separators are replaced with spaces; the rest of the stored
					// date string is shown as it is.
					holder.item2.setText(score.getScoreDate().replace("T", " "));
					// A value that already contains "-" is shown unchanged, and any other value
					// gets a plus sign, so "-5" stays "-5" and "5" becomes "+5".
					if(score.getRealScore().indexOf("-")>=0){
						holder.item3.setText(score.getRealScore());
					}else{
						holder.item3.setText("+"+score.getRealScore());
					}
				}
			}

		} catch (Exception e) {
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
			// getMethod finds only public methods, inherited ones included. A null obj, a missing
			// method or an exception thrown by the target is printed and otherwise ignored.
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
