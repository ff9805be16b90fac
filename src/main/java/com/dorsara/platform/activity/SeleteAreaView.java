package com.dorsara.platform.activity;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker: a text view that opens three lists (province, city, district) from the local Area
 * table. "确定" shows the choice as "省 市 区", which getAddress also gives.
 */
public class SeleteAreaView extends TextView {

	private int mCurrentProviceId;
	private int mCurrentCityId;
	private int mCurrentDistrictId;
	private String mCurrentProviceName = "";
	private String mCurrentCityName = "";
	private String mCurrentDistrictName = "";
	private String address = "";

	private Dialog dialog;
	private ListView provinceList;
	private ListView cityList;
	private ListView districtList;
	private List<Area> provinces;
	private List<Area> cities;
	private List<Area> districts;

	public SeleteAreaView(Context context) {
		super(context);
	}

	public SeleteAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onOpenPopWindow() {
		dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.data_selete_area);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		provinceList = (ListView) dialog.findViewById(R.id.data_area_province);
		cityList = (ListView) dialog.findViewById(R.id.data_area_city);
		districtList = (ListView) dialog.findViewById(R.id.data_area_district);
		provinces = children(0);
		provinceList.setAdapter(adapter(provinces));
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				seleteProvince(position);
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				seleteCity(position);
			}
		});
		dialog.findViewById(R.id.data_area_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.data_area_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		if (!provinces.isEmpty()) {
			seleteProvince(indexOf(provinces, mCurrentProviceId));
		}
		dialog.show();
	}

	private void seleteProvince(int position) {
		provinceList.setItemChecked(position, true);
		cities = children(provinces.get(position).getId());
		cityList.setAdapter(adapter(cities));
		districts = new ArrayList<Area>();
		districtList.setAdapter(adapter(districts));
		if (!cities.isEmpty()) {
			seleteCity(indexOf(cities, mCurrentCityId));
		}
	}

	private void seleteCity(int position) {
		cityList.setItemChecked(position, true);
		districts = children(cities.get(position).getId());
		districtList.setAdapter(adapter(districts));
		if (!districts.isEmpty()) {
			districtList.setItemChecked(indexOf(districts, mCurrentDistrictId), true);
		}
	}

	private void confirm() {
		Area p = checked(provinceList, provinces);
		Area c = checked(cityList, cities);
		Area d = checked(districtList, districts);
		mCurrentProviceId = p == null ? 0 : p.getId();
		mCurrentProviceName = p == null ? "" : p.getValue();
		mCurrentCityId = c == null ? 0 : c.getId();
		mCurrentCityName = c == null ? "" : c.getValue();
		mCurrentDistrictId = d == null ? 0 : d.getId();
		mCurrentDistrictName = d == null ? "" : d.getValue();
		showAddress();
		dialog.dismiss();
	}

	/**
	 * 根据手机号归属地预选省市
	 */
	public void setBaiduArea(String phone) {
		new BaiduPhoneToAddress(new BaiduPhoneToAddress.OnPhoneToAddressThreadLintener() {
			@Override
			public void setData(BaiduPhoneToAddress.pAddress pAddress) {
				for (Area p : children(0)) {
					if (p.getValue().equals(pAddress.getProvince())) {
						mCurrentProviceId = p.getId();
						mCurrentProviceName = p.getValue();
						mCurrentCityId = 0;
						mCurrentCityName = "";
						mCurrentDistrictId = 0;
						mCurrentDistrictName = "";
						for (Area c : children(p.getId())) {
							if (c.getValue().equals(pAddress.getCity())) {
								mCurrentCityId = c.getId();
								mCurrentCityName = c.getValue();
							}
						}
						showAddress();
					}
				}
			}
		}).phoneToAddress(phone);
	}

	private void showAddress() {
		StringBuilder sb = new StringBuilder();
		for (String name : new String[] { mCurrentProviceName, mCurrentCityName, mCurrentDistrictName }) {
			if (name != null && name.length() > 0) {
				sb.append(sb.length() > 0 ? " " : "").append(name);
			}
		}
		address = sb.toString();
		setText(address);
	}

	private List<Area> children(int parentId) {
		List<Area> list = RegisterControlService.getAreaProviceLocal(getContext(), parentId);
		return list == null ? new ArrayList<Area>() : list;
	}

	private ArrayAdapter<String> adapter(List<Area> areas) {
		List<String> names = new ArrayList<String>();
		for (Area a : areas) {
			names.add(a.getValue());
		}
		return new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_activated_1, names);
	}

	private static int indexOf(List<Area> areas, int id) {
		for (int i = 0; i < areas.size(); i++) {
			if (areas.get(i).getId() == id) {
				return i;
			}
		}
		return 0;
	}

	private static Area checked(ListView list, List<Area> areas) {
		int position = list.getCheckedItemPosition();
		return position >= 0 && position < areas.size() ? areas.get(position) : null;
	}

	public String getAddress() {
		return address;
	}

	public int getmCurrentProviceId() {
		return mCurrentProviceId;
	}

	public int getmCurrentCityId() {
		return mCurrentCityId;
	}

	public int getmCurrentDistrictId() {
		return mCurrentDistrictId;
	}

	public String getmCurrentProviceName() {
		return mCurrentProviceName;
	}

	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public String getmCurrentDistrictName() {
		return mCurrentDistrictName;
	}
}
