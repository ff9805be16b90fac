/*
 * Lists ItemIdName entries as item_machine_list rows, each with a name and a selection marker.
 * getCount records in isEmpty whether there is data, and getView reads that flag, so getView
 * relies on getCount having run against the current list. Selected entries get a highlight text
 * colour and the img_selete_red image. reflectMethod forwards calls by name to the object passed
 * as obj.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.system.activity.entity.ItemIdName;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MachineListAdapter extends BaseAdapter { 
 	
	private LayoutInflater mInflater; 
    
	private List<?> list;
	private Context context;
	/**
	 * Written by getCount and read by getView; true for a null or an empty list.
	 */
	private boolean isEmpty=false;
	private View view;
	private Object obj;


	public MachineListAdapter(Context context,List<?> list,Object obj) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		setContext(context);
		this.obj=obj;
		this.context=context;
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
	 // Always null; callers read entries through getList.
	 return null;
	}

	@Override
	public long getItemId(int position) { 
	 return 0; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// a fresh row every time, so selection styling never carries over
			ViewHolder holder = new ViewHolder();
			// The passed-in convertView is discarded and replaced, and this adapter never reads
			// the holder set as tag back.
			convertView = mInflater.inflate(R.layout.item_machine_list,null);
			
			holder.item1 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
			holder.item2 = (ImageView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
			convertView.setTag(holder);
			// An empty list or a null entry leaves the freshly inflated row blank. Any exception
			// is printed and the row is still returned.
			if (!isEmpty&&list.get(position)!=null) {
				final int loc=position;
					final ItemIdName score=(ItemIdName) list.get(position);
					// No else branch is needed: an unselected entry keeps the colours and image of
					// the freshly inflated layout.
					if (score.isSelete()) {
						holder.item1.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
						holder.item2.setImageResource(R.drawable.img_selete_red);
					}
					holder.item1.setText(score.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		public TextView item1;
		public ImageView item2;

    }


	public List<?> getList() {
		return list;
	}

	/**
	 * Elements must be ItemIdName for the cast in getView; the new list is read on the next
	 * getCount and getView.
	 */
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
