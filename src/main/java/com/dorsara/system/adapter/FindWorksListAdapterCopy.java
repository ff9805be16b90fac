/*
 * Supplies item_report rows for a list of FarmWork entries, returning each row as the layout
 * inflates it. getCount records in isEmpty whether the list has data and getView reads that flag.
 * Recycled rows carry an empty ViewHolder as their tag, and reflectMethod forwards calls by name
 * to the object passed as obj.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsara.system.activity.entity.FarmWork;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class FindWorksListAdapterCopy extends BaseAdapter { 
 	
	private LayoutInflater mInflater; 
    
	private List<?> list;
	private Context context;
	/**
	 * Written by getCount, read by getView; true for a null or an empty list.
	 */
	private boolean isEmpty=false;
	private View view;
	private Object obj;


	public FindWorksListAdapterCopy(Context context,List<?> list,Object obj) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		setContext(context);
		this.obj=obj;
	}

	@Override
	public int getCount() { 
		int _num=0;
	     if (list!=null&&!list.isEmpty()) {
				isEmpty=false;
				_num=list.size();
		}else {
			isEmpty=true;
		}
		 return _num;
	 }

	@Override
	public Object getItem(int position) { 
	 // Returns the raw element at position.
	 return list.get(position);
	}

	@Override
	public long getItemId(int position) { 
	 return position; 
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				
					convertView = mInflater.inflate(R.layout.item_report,null);
					
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// An element that is not a FarmWork makes the cast throw. The empty catch below
			// swallows it without logging, and the row is still returned.
			if (!isEmpty&&list.get(position)!=null) {
				final int loc=position;
					final FarmWork score=(FarmWork) list.get(position);
					
						
			}
		} catch (Exception e) {
		}
		return convertView;
	}
	
	 /**
	  * 反射：启动一个方法
	  */
	 public void  reflectMethod(Integer loc,Integer tag){
		try {
			Method method;
			Class InvokeCallback=Class.forName("java.lang.Integer");
			method=obj.getClass().getMethod("onShortcutMenuClickListener", 
					new Class[]{InvokeCallback,InvokeCallback});
			  method.invoke(obj, new Object[]{loc,tag});
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	 
	 
	 public final class ViewHolder{  
		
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
