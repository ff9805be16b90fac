/*
 * Shows a list of ItemIdName entries as CheckBox rows, one per element. getCount records whether
 * the list is empty, and getView then reuses a row through its ViewHolder tag when one is given.
 * It sets each box's text from the name and its selected state from isSelete. reflectMethod
 * forwards a tag and an index to the owner object by calling its
 * onShortcutMenuClickListener(Integer, Integer) through reflection.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorsara.system.activity.entity.ItemIdName;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private View view;
	
	private Context context;
	private List<?> list;
	private boolean isEmpty = false;
	
	private Object obj;

	public NewsListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		setContext(context);
		this.obj = obj;
	}

	/**
	 * Sets the isEmpty flag that getView checks, so a null or empty list gives 0 rows.
	 */
	public int getCount() {
		int count = 0;
		if (list != null && !list.isEmpty()) {
			this.isEmpty = false;
			count = list.size();
		} else {
			this.isEmpty = true;
		}
		return count;
	}

	public Object getItem(int location) {
		return null;
	}

	public long getItemId(int location) {
		return 0;
	}

	// 生成列表项视图
	public View getView(final int location, View convertView, ViewGroup parent) {
		try {			
			ViewHolder viewHolder = null;
			if (convertView == null) {				
				// 获得view的容器
				viewHolder = new ViewHolder();				
				// 获得布局layout
				convertView = mInflater.inflate(R.layout.item_machine_type, null);					
				// 获得布局中的内容	
				viewHolder.item = (CheckBox) convertView.findViewById(R.id.item);							
				// 将各个控件存放到ViewHolder里面
				convertView.setTag(viewHolder);					
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// 最后，将item的内容展现出来
			if (!isEmpty) {
				if(list.get(location)!=null){	
					ItemIdName bean = (ItemIdName) list.get(location);	
		            
		        	// Uses setSelected, the view's selected state, so the box's checked state is
		        	// not changed here.
		        	if(bean.isSelete()){
		        		viewHolder.item.setSelected(true);
		        	}else{
		        		viewHolder.item.setSelected(false);
		        	} 
		        	
		        	viewHolder.item.setText(bean.getName());		        			                          
				}
			}
			
		} catch (Exception e) {
		}
		// Exceptions during binding are dropped without logging, and the row is returned as filled
		// so far.
		return convertView;
	}
	
	//存放控件
	public final class ViewHolder {
		public CheckBox item;		
	}
	
	/**
	 * The method is looked up by reflection on every call. Failures, including a null owner, are
	 * printed and ignored.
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
		// Only assigns the field. isEmpty follows on the next getCount.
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
