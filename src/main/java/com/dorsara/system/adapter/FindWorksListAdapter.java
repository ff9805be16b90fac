/*
 * Shows FarmWork job listings as item_report rows. Each row carries distance, crop and work type,
 * address, acreage and plot count, price, deposit state, start date with days left, a
 * recommendation mark, a rotating head image and a member-status badge. getCount records in
 * isEmpty whether the list has data, and getView skips binding when it has none, so getView
 * depends on getCount having run against the current list. Binding writes defaults back into the
 * FarmWork itself for a missing distance and for negative days left.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Binds FarmWork rows into item_report. All binding sits in one try block whose catch prints the
 * stack trace, so an exception leaves the row partly bound and it is still returned.
 */
public class FindWorksListAdapter extends BaseAdapter { 
 	
	private LayoutInflater mInflater; 
    
	private List<?> list;
	private Context context;
	private boolean isEmpty=false;
	private View view;
	private Object obj;


	public FindWorksListAdapter(Context context,List<?> list,Object obj) {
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
	 // Returns the raw element at position, unlike the ExpertInfo adapter's null.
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
			// Child views are looked up only for a fresh inflation; recycled rows reuse the tagged
			// holder.
			if (convertView == null) {
				holder = new ViewHolder();
				
					convertView = mInflater.inflate(R.layout.item_report,null);
					holder.item1 = (TextView) convertView.findViewById(R.id.tv0);
					holder.item2 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
					holder.item3 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
					holder.item4 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
					holder.item5 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
					holder.item6 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);
					holder.item7 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_sdcard_error);
					holder.item8 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_del_navi_data_notification);
					holder.item9 = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_nav_how_to_get_offline_brief);
					holder.unit = (TextView) convertView.findViewById(R.id.unit);
					holder.marginUnit = (TextView) convertView.findViewById(R.id.marginUnit);
					holder.marginText = (TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_no_name_road);
					holder.bzj = (LinearLayout) convertView.findViewById(R.id.baozj);
					holder.img = (ImageView) convertView.findViewById(R.id.img);
					holder.tuijian = (ImageView) convertView.findViewById(R.id.tuijian);
					holder.headImg=(CircularImage) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
					
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (!isEmpty&&list.get(position)!=null) {
				final int loc=position;
					final FarmWork score=(FarmWork) list.get(position);
					
					// Only the exact string 1 shows the recommended mark; it is set GONE
					// otherwise, so a recycled row does not keep it.
					if(score.getIsShowTop() != null && score.getIsShowTop().equals("1")){
						holder.tuijian.setVisibility(View.VISIBLE);
					} else {
						holder.tuijian.setVisibility(View.GONE);
					}
					
					// Cycles three placeholder images by position: positions 0 and 3 get yuan4, 1
					// and 4 get yuan2, 2 and 5 get yuan3.
					int key = position % 3;
					if (key == 0)holder.headImg.setImageResource(R.drawable.yuan4); 
					else if (key == 1 )holder.headImg.setImageResource(R.drawable.yuan2);
					else holder.headImg.setImageResource(R.drawable.yuan3);
					
					
					// A null or empty distance is stored back into the entity as 0 and so displays
					// as 0 米. A non-numeric value makes parseDouble throw, and binding stops after
					// the mark and head image.
					if (score.getDistance()==null||score.getDistance().equals("")) {
						score.setDistance("0");
					}
					Double num=Double.parseDouble(score.getDistance());
					// A distance of one or more is shown in kilometres via StringToDouble. Below
					// one it is scaled to metres, e.g. 0.5 becomes 500.0 before StringToInteger
					// produces the text that Integer.parseInt reads.
					if (num>=1) {
						holder.item1.setText(DataUtil.StringToDouble(score.getDistance())+"\n公里");
					}else {
						Integer a=Integer.parseInt(DataUtil.StringToInteger((num*1000)+""));
						holder.item1.setText(a+"\n米");
					}
					
					// A price that formats to exactly 0.00 shows 面议 with its unit hidden; any
					// other value shows the formatted price with the unit.
					if (DataUtil.StringToDouble(score.getExpectPrice()).equals("0.00")) {
						holder.item6.setText("面议");
						holder.unit.setVisibility(View.GONE);
					}else {
						holder.item6.setText(DataUtil.StringToDouble(score.getExpectPrice()));
						holder.unit.setVisibility(View.VISIBLE);
					}
					
					holder.item2.setText(StringUtil.formatString(score.getCropname())+score.getWorkTypeName());
					holder.item3.setText(score.getAddress());
					holder.item4.setText(DataUtil.StringToInteger(score.getAcreage()));
					holder.item5.setText("亩（"+score.getChunk()+"块）地");
					// A deposit counts only when it is non-null, non-empty and not 0 after
					// trimming. Both branches set the visibility of item7 and marginUnit because
					// rows are recycled.
					if (score.getDeposit()!=null&&!score.getDeposit().equals("")&&!score.getDeposit().trim().equals("0")) {
						holder.marginUnit.setVisibility(View.VISIBLE);
						holder.item7.setVisibility(View.VISIBLE);
						holder.item7.setText(score.getDeposit());
						holder.marginText.setText("托管保证金");
					}else {
						holder.item7.setVisibility(View.GONE);
						holder.marginUnit.setVisibility(View.GONE);
						holder.marginText.setText("未托管保证金");
					} 
					// Negative days left are clamped to 0 in the entity itself before display.
					if (score.getLeftDay()<0) {
						score.setLeftDay(0);
					}
					// Example: a begin time of 05-12 with 3 days left renders as 05月12日作业（距开始3天）.
					holder.item8.setText((score.getWorkBeginTime()).replace("-", "月")+"日作业（距开始"+(score.getLeftDay())+"天）");
					
					// Integer.valueOf throws on non-numeric status, and the catch below then
					// leaves img unset. Only 267 shows renzheng.
					int a=Integer.valueOf(score.getMemberStatus());
					if (267==a) {
						holder.img.setVisibility(View.VISIBLE);
						holder.img.setImageResource(R.drawable.renzheng);
					}else {
						holder.img.setVisibility(View.VISIBLE);
						holder.img.setImageResource(R.drawable.no_apply);
					}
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
	 
	 
	 /**
	  * Cached child views of one item_report row, stored as its tag.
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
		public TextView item9;
		public TextView unit,marginText,marginUnit;
		public LinearLayout bzj;
		public ImageView img,tuijian;
		public CircularImage headImg;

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
