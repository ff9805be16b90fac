/*
 * Lists machines as three-column rows showing the type name, brand name and getMath value of each
 * AddMachine. getView inflates item_machine_list2 on every call and ignores convertView, so each
 * row is a fresh view with a new ViewHolder. getCount sets the isEmpty flag that getView checks,
 * and reflectMethod calls the owner's onShortcutMenuClickListener by reflection.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.system.activity.entity.AddMachine;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class RegMachineListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private View view;
	private Context context;
	private List<?> list;	
	private boolean isEmpty = false;	
	private Object obj;

	public RegMachineListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;
		
		mInflater = LayoutInflater.from(context);
		
		setContext(context);
		
		this.obj = obj;
		
		this.context = context;	
		
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives 0 rows and sets isEmpty, so getView then binds nothing.
		int count = 0;
		if (list != null && !list.isEmpty()) {
			isEmpty = false;
			count = list.size();
		} else {
			isEmpty = true;
		}
		return count;
	}

	@Override
	public Object getItem(int location) {
		return null;
	}

	@Override
	public long getItemId(int location) {
		return 0;
	}

	// 生成列表项视图，每次都重新加载布局
	public View getView(final int location, View convertView, ViewGroup parent) {
		try {			
			// A new holder is made on each call. The tag set below is never read back in this
			// class.
			ViewHolder viewHolder = new ViewHolder();		
			
			// 获得布局layout
			convertView = mInflater.inflate(R.layout.item_machine_list2, null);	
			// 获得布局中的内容
			viewHolder.item1 = (TextView) convertView.findViewById(R.id.item1);
			viewHolder.item2 = (TextView) convertView.findViewById(R.id.item2);
			viewHolder.item3 = (TextView) convertView.findViewById(R.id.item3);
				
			// 将各个控件存放到ViewHolder里面
			convertView.setTag(viewHolder);	
			// 最后，将item的内容展现出来
			if (!isEmpty && list.get(location) != null) {
				AddMachine bean = (AddMachine) list.get(location);						
					viewHolder.item1.setText(bean.getTypeName());
					viewHolder.item2.setText(bean.getBrandName());
					// getMath is appended to an empty string, so the value shows in its default
					// string form.
					viewHolder.item3.setText(bean.getMath() + "");
				
			}
		} catch (Exception e) {
		}
		// Exceptions are swallowed. If inflation fails, the convertView passed in is returned
		// unchanged.
		return convertView;
	}
	
	//存放控件
	public final class ViewHolder {
		public TextView item1;
		public TextView item2;
		public TextView item3;
							
	}
	
	/**
	 * Looks up the owner's public onShortcutMenuClickListener(Integer, Integer) on each call.
	 * Failures, including a null owner, are printed and ignored.
	 */
	public void reflectMethod(Integer tag,Integer idx){		
		try {
			Method cMethod = obj.getClass().getMethod("onShortcutMenuClickListener", Class.forName("java.lang.Integer"), Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, tag,idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the list
	 */
	public List<?> getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(List<?> list) {
		this.list = list;
	}

	/**
	 * @return the mInflater
	 */
	public LayoutInflater getmInflater() {
		return mInflater;
	}

	/**
	 * @param mInflater the mInflater to set
	 */
	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
