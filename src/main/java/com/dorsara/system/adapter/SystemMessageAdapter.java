/*
 * Binds SystemNews records into message rows that show a title, a content line and a shortened
 * date. Emptiness is decided in getCount and cached in isEmpty for getView. Rows are recycled
 * through a ViewHolder stored in the view's tag, and only the tv0, tv1 and date holder fields are
 * looked up and filled. reflectMethod reflectively invokes onShortcutMenuClickListener(Integer,
 * Integer) on the object passed to the constructor.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.model.SystemNews;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 系统消息列表适配器
 */
@SuppressWarnings({ "unchecked","rawtypes" })
public class SystemMessageAdapter extends BaseAdapter {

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
	public SystemMessageAdapter(Context context, List<?> list, Object obj) {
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

		public TextView tv0;
		public TextView tv1;
		public TextView date;
		public TextView tv2,tv3,tv4,tv5,tv6,tv7;
		public CircularImage headImg;
		public ImageView yuan;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final int loc = position;
		try {

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.item_system_message, null);
				holder.tv0 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
				holder.tv1 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);

				holder.date = (TextView) convertView
						.findViewById(R.id.date);

				// Tagging the row with its holder lets a recycled convertView reuse the three
				// looked-up views.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (!isEmpty) {
				if (list.get(loc) != null) {
					SystemNews sn = (SystemNews)list.get(loc);
					// Title and content pass through StringUtil.formatString before they are
					// displayed.
					holder.tv0.setText(StringUtil.formatString(sn.getTitle()));
					holder.tv1.setText(StringUtil.formatString(sn.getContent()));
					// A date longer than 15 characters keeps only its last 8; a 19-character value
					// shows characters 11 through 18. Shorter values are shown whole, with "T"
					// replaced by a space.
					if(sn.getAddDate().length()>15){
						holder.date.setText(sn.getAddDate().substring(sn.getAddDate().length()-8, sn.getAddDate().length()));
					}else{
						holder.date.setText(sn.getAddDate().replace("T", " "));
					}
					
				}
			}

		} catch (Exception ex) {
			// Failures, such as a null date, are written to standard output, and the row is
			// returned bound as far as it got.
			System.out.println(ex);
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
			// getMethod sees only public methods. Any failure in finding or invoking the method,
			// or a null obj, ends in a printed stack trace with no effect on the caller.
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
