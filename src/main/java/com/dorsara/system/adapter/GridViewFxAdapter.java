/*
 * Fills grid cells from GridMenu entries, each an icon plus a title in fx_gridview_item, with the
 * views cached in a ViewHolder on the cell's tag. When isUrl is 1 the icon is loaded from a URL
 * through the shared ImageLoader options. Otherwise it comes from a drawable resource id.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.system.activity.entity.GridMenu;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class GridViewFxAdapter extends BaseAdapter { 
	private LayoutInflater mInflater;
	private List<GridMenu> menus;
	private Context context;

	public GridViewFxAdapter(Context context,List<GridMenu> menus) {
		this.context=context;
		this.mInflater = LayoutInflater.from(context);
		this.menus=menus;
	}

	@Override
	public int getCount() { 
		// A null or empty menu list yields no cells, so getView is never asked for one.
		return (menus==null||menus.isEmpty())?0:menus.size();
     }

	@Override
	public Object getItem(int position) { 
	 // Returns the position itself, not the GridMenu at it.
	 return position;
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
				convertView = mInflater.inflate(R.layout.fx_gridview_item,null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title=(TextView) convertView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_status_on);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				// Any failure outside the inner try, such as a null menu entry, is swallowed by
				// the outer catch without logging, and the cell is returned as it stands.
				if (menus.get(position).getIsUrl()==1) {
					/**
					 * 展示网络图片
					 */
					try {
						// If displayImage throws while starting the load, the logo drawable is
						// shown instead.
						ImageLoader.getInstance().displayImage(menus.get(position).getUrl(),
								new ImageViewAware(holder.img), CustomApplication.getInstance().getOptions(), null, null);
					} catch (Exception e) {
						e.printStackTrace();
						holder.img.setImageResource(R.drawable.logo);
					}
				}else {
					/**
					 * 其它展示方式
					 */
					holder.img.setImageResource(menus.get(position).getUrlId());
				}
				holder.title.setText(menus.get(position).getTitle());
		} catch (Exception e) {
		}
		return convertView;
	}
	
	
	 public final class ViewHolder{  
		public ImageView img;
		public TextView title;
    }


	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	public List<GridMenu> getMenus() {
		return menus;
	}

	/**
	 * Replaces the list read by getCount and getView; the grid picks it up the next time it
	 * queries the adapter, e.g. after notifyDataSetChanged.
	 */
	public void setMenus(List<GridMenu> menus) {
		this.menus = menus;
	}
}
