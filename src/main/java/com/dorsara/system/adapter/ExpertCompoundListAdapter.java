/*
 * Feeds a list widget with rows for ExpertInfo entries, inflating item_expertcompound and reusing
 * it through a ViewHolder kept in the view's tag. getCount sizes the list and records in isEmpty
 * whether there is data, and getView reads that flag, so getView depends on getCount having run
 * against the current list. Each bind fills name, focus and accept counts, area and remark, loads
 * the head image asynchronously, and sets a status badge, a star rating with a text label, and a
 * click handler that opens a chat. reflectMethod lets rows call back into the object passed as obj
 * by method name.
 */
package com.dorsara.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.model.ExpertInfo;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.lang.reflect.Method;
import java.util.List;

public class ExpertCompoundListAdapter extends BaseAdapter { 
 	
	private LayoutInflater mInflater; 
    
	/**
	 * getView casts elements to ExpertInfo, so every non-null element must be one; setList only
	 * swaps the reference.
	 */
	private List<?> list;
	private Context context;
	/**
	 * Written by getCount and read by getView; it is true for a null or an empty list.
	 */
	private boolean isEmpty=false;
	private View view;
	/**
	 * reflectMethod looks up a public onShortcutMenuClickListener(Integer, Integer) on this
	 * object.
	 */
	private Object obj;


	public ExpertCompoundListAdapter(Context context,List<?> list,Object obj) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		setContext(context);
		this.obj=obj;
	}

	@Override
	public int getCount() { 
		int _num=0;
	     if (list!=null) {
			if (list.isEmpty()) {
				isEmpty=true;
			}else {
				isEmpty=false;
				_num=list.size();
			}
		}else {
			isEmpty=true;
		}
		 return _num;
	 }

	@Override
	public Object getItem(int position) { 
	 // Always null, so callers read entries through getList rather than through the adapter.
	 return null;
	}

	@Override
	public long getItemId(int position) { 
	 return 0; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh inflation looks up the child views; recycled rows reuse the references
		// cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_expertcompound,null);
			
			holder.item1 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
			holder.item2 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
			holder.item3 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
			holder.item4 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
			holder.item5 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
			holder.item6 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error);
			holder.item7 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);
			holder.item8 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_nav_how_to_get_offline_brief);
			holder.room_ratingbar=(RatingBar) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_province_and_city);
			holder.headImg=(CircularImage) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
			
			holder.renzheng=(ImageView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_pause_all);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so a recycled row keeps whatever text and listener it showed
		// before.
		if (!isEmpty&&list.get(position)!=null) {
			final int loc=position;
			final ExpertInfo score=(ExpertInfo) list.get(position);
			holder.item1.setText(StringUtil.formatString(score.getRealName()));
			holder.item3.setText(StringUtil.formatString(""+score.getFocusCount()));
			holder.item4.setText(StringUtil.formatString(score.getAcceptCount()+""));
			holder.item5.setText(StringUtil.formatString(score.getAreaName()));
			holder.item6.setText(StringUtil.formatString(score.getRemark()));
			ImageLoader.getInstance().displayImage(StringUtil.formatString(score.getHeadImg()),
					new ImageViewAware(holder.headImg), CustomApplication.getInstance().getOptions(), null, null);
			// The status is compared as text against 267: a match shows the renzheng drawable and
			// anything else shows no_apply. Both branches set VISIBLE, so a recycled row always
			// shows exactly one badge.
			if ("267".equalsIgnoreCase(StringUtil.formatString(""+score.getStatus()))) {
				holder.renzheng.setVisibility(View.VISIBLE);
				holder.renzheng.setBackground(context.getResources().getDrawable(R.drawable.renzheng));
			}else {
				holder.renzheng.setVisibility(View.VISIBLE);
				holder.renzheng.setBackground(context.getResources().getDrawable(R.drawable.no_apply));
			}
			
		
			// a holds the star level in its integer form and b in its double form; b drives the
			// rating bar, and comparing the two picks the label chain below.
			Float a=Float.parseFloat((DataUtil.StringToInteger(""+score.getStarLevel())=="")?"0":DataUtil.StringToInteger(""+score.getStarLevel()));
			Float b=Float.parseFloat((DataUtil.StringToDouble(""+score.getStarLevel())=="")?"0":DataUtil.StringToDouble(""+score.getStarLevel()));
			
			holder.room_ratingbar.setRating(b);
			// Example: with an integer form of 3 and a double form of 2.5, a exceeds b and the
			// first chain maps 3 to 二星+专家; when both forms are 3, the second chain gives 三星专家.
			// Each replacement inserts only Chinese text, so later replace calls never touch an
			// earlier result. A level of 0 or below clears the label.
			if (b>0) {
				holder.item2.setText(
						(a.floatValue()>b.floatValue())?(DataUtil.StringToInteger(""+score.getStarLevel())).replace("0", "一星专家").replace("1", "一星专家").replace("2", "一星+专家").replace("3", "二星+专家").replace("4", "三星+专家").replace("5", "四星+专家")
								: (DataUtil.StringToInteger(""+score.getStarLevel())).replace("0", "一").replace("1", "一").replace("2", "二").replace("3", "三").replace("4", "四").replace("5", "五")+"星专家"
						);
			}else {
				holder.item2.setText("");
			}
			
			// A new listener is attached on every bind, so a recycled row opens the chat for the
			// expert it now shows. context must be an Activity for the cast, and a null or empty
			// usern does nothing.
			holder.item8.setOnClickListener(new View.OnClickListener() {   
				public void onClick(View v) {
					if (score.getUsern() !=null&&score.getUsern().length()>0) {
						IMHelper.newIMHelper(context).startConversation(score.getUsern(), (Activity)context);
					}
					
				}
			});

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
	 
	 
	 /**
	  * Caches the row's child views in the row tag so getView skips findViewById on recycled rows.
	  */
	 public final class ViewHolder{  
		public TextView item1;
		public TextView item2;
		public TextView item3;
		public TextView item4;
		public TextView item5;
		public TextView item6;
		public TextView item7;
		public TextView item8;
		RatingBar room_ratingbar;
		CircularImage headImg;
		ImageView renzheng;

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
