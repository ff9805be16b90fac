/*
 * Shows recommended users as rows with an avatar and a masked phone line. getView inflates
 * item_recommend or reuses a row. It loads the RecommendDetail's url into the CircularImage
 * through the shared ImageLoader with the application's display options, and it writes the
 * nickname and a masked mobile number into tv1. getCount sets the isEmpty flag that getView
 * checks, and reflectMethod calls the owner's onShortcutMenuClickListener by reflection.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.entity.RecommendDetail;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.lang.reflect.Method;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private View view;
	private Context context;
	private List<?> list;
	/**
	 * Set by getCount and read by getView, so binding reflects the list as of the last count.
	 */
	private boolean isEmpty = false;
	private Object obj;

	public RecommendListAdapter(Context context, List<?> list, Object obj) {
		this.list = list;

		mInflater = LayoutInflater.from(context);

		setContext(context);

		this.obj = obj;
	}
	
	@Override
	public int getCount() {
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

	// 生成列表项视图
	public View getView(final int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// 获得view的容器
				viewHolder = new ViewHolder();
				// 获得布局layout
				convertView = mInflater.inflate(R.layout.item_recommend, null);
				// 获得布局中的内容
				viewHolder.tv1 = (TextView) convertView.findViewById(R.id.cancel);
				// tv1 comes from the view with id cancel and img from download_all. tv4 is looked
				// up but never written in getView.
				viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				viewHolder.img = (CircularImage) convertView.findViewById(R.id.download_all);
				

				// 将各个控件存放到ViewHolder里面
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 最后，将item的内容展现出来
			if (!isEmpty) {
				if (list.get(location) != null) {
					RecommendDetail bean = (RecommendDetail) list.get(location);
					 try{
					 // If displayImage itself throws, the logo drawable is shown instead. No
					 // loading listener is passed, so later load failures are left to the loader's
					 // options.
					 ImageLoader.getInstance().displayImage(StringUtil.formatString
	                            (bean.getUrl()), new ImageViewAware(viewHolder.img),
	                            CustomApplication.getInstance().getOptions(), null,
	                            null);		
					 }catch (Exception e) {
						 e.printStackTrace();
						 viewHolder.img.setImageResource(R.drawable.logo);
						}								
					// A null mobile, or one under 10 characters, is replaced on the bean with 11
					// asterisks so that the substrings below stay in range. The replacement
					// persists in the list.
					if(bean.getMobile()==null || bean.getMobile().length()<10){
						bean.setMobile("***********");
					}
					// Keeps the first 3 characters and everything from index 7: 12345678901
					// becomes 123****8901, and the 10-character 1234567890 becomes 123****890. A
					// null nickname prints as null.
					viewHolder.tv1.setText(bean.getNickName()+"\n"+bean.getMobile().substring(0,3)+"****"+bean.getMobile().substring(7));
					
				}
			}
		} catch (Exception e) {
		}
		// Exceptions outside the image load are dropped silently, and the row is returned as
		// filled so far.
		return convertView;
	}

	// 存放控件
	public final class ViewHolder {			
		public TextView tv1;
		public TextView tv4;
		public CircularImage img;		
	}

	/**
	 * Invokes the owner's public onShortcutMenuClickListener(Integer, Integer) with tag and idx.
	 * Lookup or call failures, including a null owner, are printed and ignored.
	 */
	public void reflectMethod(Integer tag, Integer idx) {
		try {
			Method cMethod = obj.getClass().getMethod("onShortcutMenuClickListener", Class.forName("java.lang.Integer"), Class.forName("java.lang.Integer"));
			cMethod.invoke(obj, tag, idx);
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
	 * @param list
	 *            the list to set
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
	 * @param mInflater
	 *            the mInflater to set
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
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
