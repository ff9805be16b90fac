/*
 * Binds a list of MachineInfo records into selectable item_machine rows and reports taps back to
 * the object given at construction. Each bound row shows the machine's description, factory number
 * and factory year. It also makes its CheckBox visible and checked from isSelete(), and wires two
 * click listeners that call reflectMethod with an action tag and the row position. getCount keeps
 * the isEmpty flag that getView relies on, and rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MyMachineSeleteListAdapter extends BaseAdapter{

	private boolean isEmpty = false;
	private List<?> list;
	private LayoutInflater mInflater;
	private Object obj;
	private View view;
	private Context context;
	/**
	 * Set once from the shared map when the adapter is built; it requires the String "1" under
	 * MACHINEISSELETE.
	 */
	private boolean isSelete;

	public MyMachineSeleteListAdapter(Context context, List<?> list,
			Object object) {
		super();
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = object;
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEISSELETE)!=null
				&&PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEISSELETE).equals("1")){
			isSelete = true;
		}
	}

	public int getCount() {
		int count = 0;
		if (list == null || list.isEmpty()) {
			isEmpty = true;
		} else {
			isEmpty = false;
			count = list.size();
		}
		return count;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int loc, View cvrtview, ViewGroup vgroup) {

		try {
			ViewHolder holder = null;
			if (cvrtview == null) {
				holder = new ViewHolder();
				cvrtview = mInflater.inflate(
						R.layout.item_machine, null);
				holder.item1 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
				holder.item2 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
				holder.item3 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
				holder.item4 = (TextView) cvrtview
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
				holder.item5 = (CheckBox) cvrtview
						.findViewById(R.id.selete);
				// The detail area is looked up with the other views, so a recycled row can have
				// its click listener replaced without another lookup.
				holder.machineDetail = (RelativeLayout) cvrtview
						.findViewById(R.id.machineDetail);
				cvrtview.setTag(holder);
			} else {
				holder = (ViewHolder) cvrtview.getTag();
			}

			if (!isEmpty && list.get(loc) != null) {
				final int _loc = loc;
				MachineInfo machine = (MachineInfo) list.get(_loc);
				holder.item1.setText(machine.getTypeName()+" "+machine.getBrandName()+" "+machine.getMachineId());
				holder.item3.setText("出厂编号："+machine.getOutId());
				holder.item4.setText("出厂年份："+machine.getOutYear());
				// Visibility is set on every bind, so a recycled row shows the box whatever state
				// it was left in.
				holder.item5.setVisibility(View.VISIBLE);
				// The checked state comes only from the model. The click handler below does not
				// write it back, so the box matches machine.isSelete() again the next time the row
				// is bound.
				holder.item5.setChecked(machine.isSelete());
				// Listeners are replaced on each bind, so a recycled row reports its current
				// position rather than the one it was created for. Tag 1 marks a tap on the box;
				// tag 2 below marks a tap on the detail area.
				holder.item5.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reflectMethod(1, loc);
					}
				});
				holder.machineDetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reflectMethod(2, loc);
					}
				});
			}

		} catch (Exception e) {
			// A failure here is printed, and the row may keep listeners and text from the record
			// it showed before.
			e.printStackTrace();
		}
		return cvrtview;
	}

	public final class ViewHolder {
		
		public TextView item1;
		public TextView item2;
		public TextView item3;
		public TextView item4;
		public CheckBox item5;
		public RelativeLayout machineDetail;
		
	}

	/**
	 * Dispatches to obj's public onShortcutMenuClickListener(Integer, Integer), found by name on
	 * its runtime class. With the listeners above, a tap on row 3's box passes (1, 3) and a tap on
	 * its detail area passes (2, 3). A missing method or an exception in the callee is printed and
	 * dropped.
	 */
	public void reflectMethod(Integer tag, Integer key) {
		try {
			Method cMethod = obj.getClass()
					.getMethod(
							"onShortcutMenuClickListener",
							new Class[] { Class.forName("java.lang.Integer"),
									Class.forName("java.lang.Integer") });
			cMethod.invoke(obj, tag, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<?> getList() {
		return list;
	}

	/**
	 * isEmpty is not updated here; the next getCount call recomputes it before rows are rebound.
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
