/*
 * Binds MachinerOrder records into editable rows: work name, area count, machine name,
 * description, a default checkbox, and delete and second buttons. Touching the checkbox or
 * clicking either button changes no data here. Each calls reflectMethod with tag 1, 2 or 3 and the
 * row index, which reaches onShortcutMenuClickListener on the constructor's obj. The checkbox
 * reflects only the record's isDefault value, so it changes only when that value changes and the
 * row is bound again. getCount sets isEmpty for getView, and rows are recycled through the
 * ViewHolder kept in the tag.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.system.entity.MachinerOrder;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 作业能力列表适配器
 */
@SuppressWarnings({ "unchecked","rawtypes" })
public class WorkPowerListAdapter extends BaseAdapter {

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
	public WorkPowerListAdapter(Context context, List<?> list, Object obj) {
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
		public CheckBox item5;
		public TextView delete;
		public TextView btn2;
		/**
		 * These hold the original text colours of item3 and item4, so a recycled row that was
		 * painted red can be restored.
		 */
		public ColorStateList item3Color;
		public ColorStateList item4Color;
		

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		final int loc = position;
		try {

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.item_user_power, null);
				holder.item1 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_detecting_camera);
				holder.item2 = (TextView) convertView.findViewById(R.id.workArea);
				holder.item3 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_distance);
				holder.item4 = (TextView) convertView
						.findViewById(R.id.myWord);
				holder.item5 = (CheckBox) convertView
						.findViewById(R.id.selete);
				holder.delete = (TextView) convertView
						.findViewById(R.id.delete);
				holder.btn2 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_voice_camera_close);
				// These are read before any record is bound, so they capture the layout's default
				// colours.
				holder.item3Color = holder.item3.getTextColors();
				holder.item4Color = holder.item4.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (!isEmpty) {
				if (list.get(loc) != null) {
					MachinerOrder order = (MachinerOrder)list.get(loc);
					holder.item1.setText(StringUtil.formatString(order.getWorkName()));
					// The count gets a fixed suffix appended; for example, 3 becomes "3个省市区".
					holder.item2.setText(order.getAreaNum()+"个省市区");
					holder.item3.setText(StringUtil.formatString(order.getMachineName()));
					// The default colour is restored before the empty check because a recycled row
					// may still be red from an earlier record.
					holder.item3.setTextColor(holder.item3Color);
					// An empty or blank-formatted machine name replaces the text with a prompt
					// shown in red.
					if(StringUtil.formatString(order.getMachineName()).equals("")){
						holder.item3.setText("请完善农机信息，接单能力提升100%！");
						holder.item3.setTextColor(context.getResources().getColor(R.color.red_content1));
					}
					
					holder.item4.setText(StringUtil.formatString(order.getDescription()));
					// The same restore-then-check order as item3 applies to the description.
					holder.item4.setTextColor(holder.item4Color);
					
					if(StringUtil.formatString(order.getDescription()).equals("")){
						holder.item4.setText("请完善信息");
						holder.item4.setTextColor(context.getResources().getColor(R.color.red_content1));
					}
					
					// Returning true consumes every touch event, so the checkbox never toggles
					// itself. Only ACTION_DOWN notifies the host, with tag 1.
					holder.item5.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction()==MotionEvent.ACTION_DOWN){
								reflectMethod(1, loc);
							}
							return true;
						}
					});
					
					// The checked state comes only from the record, where isDefault equal to 1
					// means checked.
					holder.item5.setChecked(order.getIsDefault()==1);
					holder.item5.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
						}
					});
					
					// Listeners are reassigned on every bind, so a recycled row reports the
					// position captured in loc for its current record; delete sends tag 2.
					holder.delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							reflectMethod(2, loc);
						}
					});
					
					// The second button sends tag 3 with the same captured position.
					holder.btn2.setOnClickListener( new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							reflectMethod(3, loc);
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 除自己外，默认项达到3个时返回true，否则返回false
	 * @param loc
	 * @return
	 */
	private boolean isEnough(int loc){
		// This counts default entries at every index except loc. With defaults at indexes 0, 1 and
		// 2, loc 1 gives 2 and returns false, while loc 4 gives 3 and returns true. Every element
		// must be a non-null MachinerOrder, or the cast or the getter throws.
		int temp = 0;
		for(int i=0;i<list.size();i++){
			if(((MachinerOrder)list.get(i)).getIsDefault()==1&&loc!=i){
				temp++;
			}
		}
		return temp>=3;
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
			// The target is looked up by name and by two Integer parameter types on obj's runtime
			// class, so the tag and position are passed boxed. A lookup failure, a null obj or an
			// exception from the target is printed and swallowed.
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
