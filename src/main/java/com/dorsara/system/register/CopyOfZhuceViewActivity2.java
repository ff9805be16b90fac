/*
 * Collects the first registration step: a phone account, a farm count, and a province, city and
 * district address chosen from three linked wheels in a popup. Area data is read from local
 * storage on a background thread into name arrays and lookup maps. A Handler made on the creating
 * thread then runs a callback that sets the first entries as defaults and marks loading finished.
 * Until then the address fields only show a wait toast. The next button fills a Member, stores it
 * in OBJECT_MAP under REGISTERINFO, and once the account passes checkFormData moves to
 * ShezhimimaViewActivity.
 */
package com.dorsara.system.register;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.activity.wode.view.ArrayWheelAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.view.ExpandTabView;
import com.dorsara.system.view.OnWheelChangedListener;
import com.dorsara.system.view.WheelView;
import com.valdafen.driver_mobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyOfZhuceViewActivity2 extends JEREHBaseFormActivity implements View.OnClickListener,
		OnWheelChangedListener {

	private RelativeLayout cityChoose;
	private EditText cityChoose2;
	private Member register;
	private CustomApplication app;
	private TextView sendId;
	/**
	 * Set only by the load callback; it gates opening the address popup.
	 */
	private boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.valdafen.driver_mobile.R.layout.activity_zhuce_view);
		app = (CustomApplication) getApplication();
		register = new Member();
		initView();
		initData();
		initArea();
	}

	private void initView() {
		sendId = (TextView) findViewById(com.valdafen.driver_mobile.R.id.sendId);

	}

	/** 地区选择 **/
	private ExpandTabView expandTabView;

	private void initArea() {
		cityChoose = (RelativeLayout) findViewById(com.valdafen.driver_mobile.R.id.cityChoose);
		cityChoose.setOnClickListener(this);

		cityChoose2 = (EditText) findViewById(com.valdafen.driver_mobile.R.id.cityChoose2);
		cityChoose2.setOnClickListener(this);
		newThreadToInitArea();
	}

	List<Area> provinceList = null;
	List<Area> cityList = null;
	List<Area> districtList = null;

	/**
	 * 多线程加载地址数据
	 */
	private void newThreadToInitArea() {
		// Created on the thread running onCreate, so the posted callBack runs there rather than on
		// the loader thread.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try {
					// Set before the defaults, so the popup becomes available even if the lists
					// are empty or the loader failed.
					isFinish = true;
					// Defaults are the first province, its first city and that city's first
					// district, each taken only when the level above had entries.
					if (provinceList != null && !provinceList.isEmpty()) {
						mCurrentProviceName = provinceList.get(0).getValue();
						mCurrentProviceId = provinceList.get(0).getId();
						if (cityList != null && !cityList.isEmpty()) {
							mCurrentCityName = cityList.get(0).getValue();
							mCurrentCityId = cityList.get(0).getId();
							if (districtList != null && !districtList.isEmpty()) {
								mCurrentDistrictName = districtList.get(0).getValue();
								mCurrentDistrictId = districtList.get(0).getId();
							}
						}
					}
					setUpData();
				} catch (Exception e) {

				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				try {
					// Parent id 0 yields the provinces; every later call passes a parent id and
					// gets its children.
					provinceList = RegisterControlService.getAreaProviceLocal(getApplicationContext(), 0);
					mProvinceDatas = new String[provinceList.size()];
					mProvinceIdDatas = new int[provinceList.size()];
					for (int i = 0; i < provinceList.size(); i++) {
						mProvinceDatas[i] = provinceList.get(i).getValue();
						mProvinceIdDatas[i] = provinceList.get(i).getId();
					}
					// Children of the first province and of that province's first city, used only
					// for the defaults in callBack.
					cityList = RegisterControlService.getAreaProviceLocal(getApplicationContext(), provinceList.get(0).getId());
					districtList = RegisterControlService.getAreaProviceLocal(getApplicationContext(), cityList.get(0).getId());
					// Here the loop variable city holds each province, and district below holds
					// each of that province's cities.
					for (Area city : provinceList) {
						List<Area> cityListTemp = RegisterControlService.getAreaProviceLocal(getApplicationContext(), city.getId());
						String[] nameTemp = new String[cityListTemp.size()];
						Integer[] idTemp = new Integer[cityListTemp.size()];
						for (int i = 0; i < cityListTemp.size(); i++) {
							nameTemp[i] = cityListTemp.get(i).getValue();
							idTemp[i] = cityListTemp.get(i).getId();
						}
						// Names and ids go into separate maps. Provinces that share a name, or
						// cities that share a province and name, share one entry, and the last one
						// loaded wins.
						mCitisDatasMap.put(city.getValue(), nameTemp);
						mCitisIdDatasMap.put(city.getId(), idTemp);

						for (Area district : cityListTemp) {
							List<Area> districtListTemp = RegisterControlService.getAreaProviceLocal(getApplicationContext(), district.getId());
							nameTemp = new String[districtListTemp.size()];
							idTemp = new Integer[districtListTemp.size()];
							for (int i = 0; i < districtListTemp.size(); i++) {
								nameTemp[i] = districtListTemp.get(i).getValue();
								idTemp[i] = districtListTemp.get(i).getId();
							}
							// Example: province A with city B stores B's districts under "A/B",
							// the same key updateAreas and onChanged rebuild from the current
							// names.
							mDistrictDatasMap.put(city.getValue() + "/" + district.getValue(), nameTemp);
							mDistrictIdDatasMap.put(district.getId(), idTemp);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted after the catch as well, so a failed load still ends the wait.
				handler.post(callBack);
			}
		};
		thread.start();
	}

	private void initData() {
		findViewById(com.valdafen.driver_mobile.R.id.zhuceview_fanhui).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CopyOfZhuceViewActivity2.this.finish();

			}
		});
		findViewById(com.valdafen.driver_mobile.R.id.xiayibu).setOnClickListener(this);

	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void executeSubmitFormData() {

	}

	@Override
	public boolean checkFormData() {
		EditText et = (EditText) findViewById(com.valdafen.driver_mobile.R.id.edittext_account);
		String account = et.getText().toString().trim();
		// Only the account is checked; the farm count and address may be blank.
		if ("".equalsIgnoreCase(account)) {
			commonToastDefined("手机号不能为空", 14);
			return false;
		}

		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	/**
	 * Province name maps to its city names, and province id to its city ids, in the same order.
	 */
	public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	public Map<Integer, Integer[]> mCitisIdDatasMap = new HashMap<Integer, Integer[]>();
	/**
	 * A "province/city" name key maps to district names, and a city id to its district ids.
	 */
	public Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	public Map<Integer, Integer[]> mDistrictIdDatasMap = new HashMap<Integer, Integer[]>();
	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas;
	/**
	 * Province ids at the same indexes as mProvinceDatas, filled by the loader.
	 */
	protected int[] mProvinceIdDatas;
	/**
	 * key - 区 values - 邮编
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	/**
	 * Ids of the default selection set by the load callback; the wheels update only the names.
	 */
	protected int mCurrentProviceId;
	protected int mCurrentCityId;
	protected int mCurrentDistrictId;
	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";
	/**
	 * 当前区的邮政编码
	 */
	protected String mCurrentZipCode = "";

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	private PopupWindow popupWindow;
	private View popupWindowView;
	private TextView quxiao;
	private TextView queding;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case com.valdafen.driver_mobile.R.id.cityChoose:
			if (isFinish) {
				popWindow();
			} else {
				commonToast("正在加载数据,请稍候");
			}
			break;
			// 下一步按钮***
		case com.valdafen.driver_mobile.R.id.xiayibu:
			EditText et = (EditText) findViewById(com.valdafen.driver_mobile.R.id.edittext_account);
			String account = et.getText().toString().trim();
			// The Member is filled and cached in OBJECT_MAP before checkFormData runs, so it is
			// stored even when the account is empty and the screen stays.
			register.setAccount(account);

			String framSumTemp = ((EditText) findViewById(com.valdafen.driver_mobile.R.id.framSum)).getText().toString().trim();
			// A blank farm count becomes 0 before parsing.
			if ("".equalsIgnoreCase(framSumTemp)) {
				framSumTemp = "0";
			}
			int framSum = Integer.parseInt(framSumTemp);
			register.setFramSum(framSum);
			EditText addressTemp = (EditText) findViewById(com.valdafen.driver_mobile.R.id.cityChoose2);
			String address = addressTemp.getText().toString().trim();
			register.setAddress(address);
			// 把注册信息存入缓存
			PlatformConstans.OBJECT_MAP.put("REGISTERINFO", register);
			if (checkFormData()) {
				ActivityAnimationUtils.commonTransition(this,ShezhimimaViewActivity.class,7);
			}

			break;
		case com.valdafen.driver_mobile.R.id.cityChoose2:
			if (isFinish) {
				popWindow();
			} else {
				commonToast("正在加载数据,请稍候");
			}
			break;

		case com.valdafen.driver_mobile.R.id.quxiao:
			popupWindow.dismiss();
			break;
		case com.valdafen.driver_mobile.R.id.queding:
			// Confirm copies the current names into the address field; they come from the wheels'
			// last changes or from the load defaults.
			popupWindow.dismiss();
			// 选中地址 地址输入框 选中***
			((EditText) findViewById(com.valdafen.driver_mobile.R.id.cityChoose2)).setText(mCurrentProviceName + " " + mCurrentCityName + " "
					+ mCurrentDistrictName);

			break;
		}
	}

	private void popWindow() {
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// A new view and PopupWindow are built on each open, so the wheel fields set below refer
		// to the latest popup.
		popupWindowView = inflater.inflate(com.valdafen.driver_mobile.R.layout.popupwindow, null);
		// 创建一个PopuWidow对象
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(com.valdafen.driver_mobile.R.style.popupAnimation);
		// 设置好参数之后再show
		popupWindow.showAtLocation(cityChoose, Gravity.CENTER, 0, 0);

		// Views must be looked up first, since the listeners and adapters are set on the wheels
		// they assign.
		setUpViews();
		setUpListener();
		setUpData();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		try {
			// Changes cascade: a province change refreshes cities and districts, a city change
			// refreshes districts, and a district change only records its name. Any exception is
			// caught and ignored.
			if (wheel == mViewProvince) {
				updateCities();
			} else if (wheel == mViewCity) {
				updateAreas();
			} else if (wheel == mViewDistrict) {
				// District names are looked up by the current province and city names, and newValue
				// indexes that array.
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName + "/" + mCurrentCityName)[newValue];
			}
		} catch (Exception e) {
			String s = "" + e;
		}
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// The selected index reads the current province's city array; the district wheel is then
		// reset to its first entry.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentProviceName + "/" + mCurrentCityName);

		// A missing key gives a single blank entry so the wheel still has an item.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province with no stored cities also gets a single blank entry.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		// The substitute is one item long, but an empty array stored for a province has length 0
		// and skips the district refresh.
		if (cities.length > 0) {
			updateAreas();
		}
	}

	/**
	 * 初始化wheel控件
	 */
	private void setUpViews() {
		mViewProvince = (WheelView) popupWindowView.findViewById(com.valdafen.driver_mobile.R.id.id_province);
		mViewCity = (WheelView) popupWindowView.findViewById(com.valdafen.driver_mobile.R.id.id_city);
		mViewDistrict = (WheelView) popupWindowView.findViewById(com.valdafen.driver_mobile.R.id.id_district);
		quxiao = (TextView) popupWindowView.findViewById(com.valdafen.driver_mobile.R.id.quxiao);
		queding = (TextView) popupWindowView.findViewById(com.valdafen.driver_mobile.R.id.queding);
	}

	/**
	 * 添加三个控件的listener
	 */
	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		quxiao.setOnClickListener(this);
		queding.setOnClickListener(this);
	}

	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// Cascading starts only when provinces were loaded.
		if (mProvinceDatas.length > 0) {
			updateCities();
		}
	}

}
