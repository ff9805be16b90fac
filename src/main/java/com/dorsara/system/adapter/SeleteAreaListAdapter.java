/*
 * Binds AreaCopy records into area-picker rows: the name, a count of selected sub-areas and an
 * indicator image whose visibility depends on the area's level. As in the sibling adapters,
 * getCount stores in isEmpty whether the list is null or empty, and getView reads that flag. Here
 * getView inflates a fresh row on every call and ignores convertView, so no bound state carries
 * over from another position. reflectMethod passes a tag and an index to
 * onShortcutMenuClickListener on the constructor's obj through reflection.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.system.activity.entity.AreaCopy;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 地区选择列表适配器
 */
@SuppressWarnings({ "unchecked","rawtypes" })
public class SeleteAreaListAdapter extends BaseAdapter {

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
	public SeleteAreaListAdapter(Context context, List<?> list, Object obj) {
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
		public ImageView item3;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final int loc = position;
		try {

			holder = new ViewHolder();

			// Because the row is always newly inflated, item2 is written only when there is a
			// count; otherwise it keeps whatever the layout defines.
			convertView = mInflater.inflate(R.layout.item_machine_list3, null);
			holder.item1 = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
			holder.item2 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
			holder.item3 = (ImageView) convertView
					.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam);
			convertView.setTag(holder);
			
			if (!isEmpty) {
				if (list.get(loc) != null) {
					AreaCopy area = (AreaCopy) list.get(loc);

					// Any one of three states switches the name to the highlight colour: the whole
					// area is chosen, this area is chosen, or some of its children are chosen.
					// Only the fallback branch also clears the selected state.
					if(area.isAll()||area.isSelete()||area.getSeletedNum()>0){
						holder.item1.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
					}else{
						holder.item1.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.style.NSDK_Text_provinceListStatus));
						holder.item1.setSelected(false);
					}
					// Level 3 rows hide the indicator. Other levels show it and, when children are
					// chosen, display the count with a level-specific suffix; for example, a level
					// 2 area with 4 selected shows "4个县".
					if(area.getLevelId()==3){
						holder.item3.setVisibility(View.GONE);
					}else{

						if(area.getLevelId()==2){
							if(area.getSeletedNum()>0){
								holder.item2.setText(area.getSeletedNum()+"个县");
							}
							holder.item3.setVisibility(View.VISIBLE);
						}else{
							if(area.getSeletedNum()>0){
								holder.item2.setText(area.getSeletedNum()+"个市县");
							}
							holder.item3.setVisibility(View.VISIBLE);
						}
					}
					
					// The name is set on every non-null record, after the colour and count
					// branches.
					holder.item1.setText(area.getValue());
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
			// The method is resolved by name and by two Integer parameter types on obj's runtime
			// class. If the lookup or the call fails, including when obj is null, the stack trace
			// is printed and nothing is rethrown.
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
