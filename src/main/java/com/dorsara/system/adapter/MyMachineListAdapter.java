/*
 * Binds a list of MachineInfo records into item_machine rows that show a type, brand and id line,
 * a factory number and a factory year. The constructor reads a shared flag from
 * PlatformConstans.OBJECT_MAP once. getCount records in isEmpty whether the list is empty, and
 * getView checks that flag before it reads an element. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.dorsara.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.List;

public class MyMachineListAdapter extends BaseAdapter{

	private boolean isEmpty = false;
	private List<?> list;
	private LayoutInflater mInflater;
	private Object obj;
	private View view;
	private Context context;
	/**
	 * Set only by the constructor, so later changes to the shared map do not reach an adapter that
	 * already exists.
	 */
	private boolean isSelete;

	public MyMachineListAdapter(Context context, List<?> list,
			Object object) {
		super();
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.setContext(context);
		this.obj = object;
		// The map value must equal the String "1". A missing key, or a value of another type such
		// as Integer 1, leaves isSelete false.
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
			// Lookups happen once for each inflated row; a recycled row gets the same views back
			// from its tag.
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
				cvrtview.setTag(holder);
			} else {
				holder = (ViewHolder) cvrtview.getTag();
			}

			if (!isEmpty && list.get(loc) != null) {
				final int _loc = loc;
				MachineInfo machine = (MachineInfo) list.get(_loc);
				// Joins three fields with single spaces, so type "T", brand "B" and id 12 give "T
				// B 12". A null field appears as "null" through Java string concatenation.
				holder.item1.setText(machine.getTypeName()+" "+machine.getBrandName()+" "+machine.getMachineId());
				// Both lines carry fixed labels: 出厂编号： before the factory number and 出厂年份： before
				// the factory year.
				holder.item3.setText("出厂编号："+machine.getOutId());
				holder.item4.setText("出厂年份："+machine.getOutYear());
			}

		} catch (Exception e) {
			// Exceptions such as a ClassCastException for an element that is not a MachineInfo are
			// printed, and the partly bound row is still returned.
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
		
	}

	/**
	 * Finds a public onShortcutMenuClickListener(Integer, Integer) on obj's class by name and
	 * invokes it with tag and key. Failures are printed and ignored.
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
	 * Does not refresh isEmpty; getCount recomputes it on its next call.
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
