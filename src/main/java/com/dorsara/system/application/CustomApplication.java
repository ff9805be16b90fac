/*
 * Sets up process-wide services when the app starts: the crash handler, the local database, the
 * image loader, IM, two location clients and a cached province/city/district list. Both location
 * sources write into the same static fields, so the last fix to arrive wins. AMap fixes go through
 * onLocationChanged and setLocSite. Baidu fixes go through MyLocationListener, which also fills
 * loc, saves to the "locInfo" preferences, updates a bound map and address views, and then either
 * slows its scan interval or stops. getInstance returns null until onCreate has run.
 */
package com.dorsara.system.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.gaodelibrary.LocationHelper;
import com.dorsara.platform.activity.JEREHDBCopyTools;
import com.dorsara.platform.activity.baidu.JEREHBDMapTools;
import com.dorsara.platform.activity.utils.DeviceUtil;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPropertiesTools;
import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.model.LocationInfo;
import com.dorsara.system.utils.ContactService;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomApplication extends MultiDexApplication implements AMapLocationListener {

	/**
	 * Filled only by the Baidu listener; AMap fixes update the static fields but leave this object
	 * unchanged.
	 */
	public LocationInfo loc;

	/**
	 * Created in onCreate, so addActivity or getActivitys called before that would work on null.
	 */
	private List<Activity> activitys;

	public Member member = new Member();

	public LocationClient mLocationClient = null;
	public MyLocationListener mMyLocationListener;
	public MapView mMapView;
	public BaiduMap mBaiduMap;
	/**
	 * Starts true and is flipped by the first Baidu fix that arrives while a map is bound, so the
	 * camera is centred only once; nothing in this class resets it.
	 */
	public boolean isFirstLoc = true;

	/**
	 * When true, the Baidu client keeps running after a fix with a scan span of TIMING_LOC_TIME
	 * milliseconds (30000 = 30 s); when false, it stops after the first accepted fix.
	 */
	public static boolean IS_TIMING_LOC = false;
	
	public static int TIMING_LOC_TIME = 30000;
	
	
	private static CustomApplication instance;

	public DisplayImageOptions options;

	public LocationClientOption option = new LocationClientOption();

	/**
	 * Views are held weakly so the application does not keep them alive; if a view has been
	 * collected, get() returns null and logMsg's catch absorbs the resulting exception.
	 */
	public WeakReference<EditText> addrEditText;

	public WeakReference<TextView> addrTextView;
	public WeakReference<TextView> logMsg;
	public WeakReference<TextView> exit;
	public WeakReference<TextView> trigger;

	public static String city;

	public static String cityCode;

	public static String district;

	public static String province;

	public static String locAddr;

	/**
	 * Zero is the default and is read by getLontitude(String) and getLatitude(String) as "no
	 * position yet", which triggers a geocode.
	 */
	public static double lontitude;

	public static double latitude;

	public static boolean isFinish;
	
	private Tencent mTencent;

	public static CustomApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Installed before anything else in onCreate so that failures in the later setup steps
		// reach this handler.
		ExceptionHandler crashHandler = ExceptionHandler.getInstance();
		crashHandler.init(this);

		// Must be assigned before initImageLoader, newThreadToInitArea and the location listener
		// run, because they all read the static instance.
		instance = this;
		activitys = new ArrayList<Activity>();
		loc = new LocationInfo();

		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		// The listener is registered and options are set, but the client is not started here;
		// within this class only the address-view click handler in logMsg calls start().
		mLocationClient.registerLocationListener(mMyLocationListener);
		
		initLocationParams();
		
		if (mBaiduMap != null ) {
			mBaiduMap.setOnMapClickListener( new BaiduMap.OnMapClickListener() {
				@Override
				public boolean onMapPoiClick(MapPoi poi) {
					return false;
				}

				@Override
				public void onMapClick(LatLng point) {
					mBaiduMap.hideInfoWindow();
				}
			});
			mBaiduMap.setMyLocationEnabled(true);
		}
		
		// The database is prepared synchronously on the main thread, before the area thread
		// further down is started.
		JEREHDBCopyTools dbTool = new JEREHDBCopyTools(this);
		dbTool.initDB();
		init();
		IMHelper.initIM(this);
		
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		ContactService.createDir("banner_cache");
		// Starts a background thread only when the cached area data is missing or was built by
		// another app version.
		newThreadToInitArea();

		// Starts the AMap location helper with this object as its listener, so results arrive in
		// onLocationChanged.
		startLoc();
	}

	public void startLoc() {
		LocationHelper.startLoc(this, this);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null results are ignored, and a non-zero error code is only logged; the static location
		// fields keep their previous values in both cases.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				setLocSite(amapLocation);
			} else {
				Log.e("AmapError","location Error, ErrCode:"+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * Copies an AMap fix into the statics. A null or empty street is stored as "", so after this
	 * call locAddr is not null. cityCode and loc are not touched here.
	 */
	public void setLocSite(AMapLocation location) {
		setLatitude(location.getLatitude());
		setLontitude(location.getLongitude());
		setProvince(location.getProvince());
		setCity(location.getCity());
		setDistrict(location.getDistrict());
		if (location.getStreet() != null && !location.getStreet().equals("")) {
			setLocAddr(location.getStreet());
		} else {
			setLocAddr("");
		}
	}

	/**
	 * 记录后台操作行为
	 */
	public void subBehavior(final int id, final String source, final String next,
							final String describe) {
		// When not logged in, the behaviour record is dropped with no feedback. The final
		// parameters are captured by the anonymous callback that TaskThread invokes.
		if (SystemConstant.isLogin()) {
			TaskThread task = new TaskThread();
			task.newThreadToOnlySub(new TaskThread.OnThreadOnlySubLintener() {
				@Override
				public void start() {
					SubDetailService.subBehaviorService(CustomApplication.this, id, source, next, describe);
				}
			});
		}
	}

	private void init() {
		// The loader must be initialised before any display call. These default options cache in
		// memory only, and RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
		initImageLoader(getApplicationContext());
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(false).showImageForEmptyUri(R.drawable.loadfile_error)
				.showImageOnFail(R.drawable.loadfile_error)
				.showImageOnLoading(R.drawable.loadfile_img)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	/**
	 * Uses the static instance as the downloader's context, so it only works after onCreate has
	 * assigned instance. Tasks run LIFO, so the most recently requested images load first, and
	 * connect and read timeouts are each 5000 ms.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY);
		config.denyCacheImageMultipleSizesInMemory();
		// The int cast applies to maxMemory before the division, so with a 256 MB heap the memory
		// cache is 64 MB.
		config.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 4);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 100 * 1024 * 1024 = 104,857,600 bytes of disk cache.
		config.diskCacheSize(100 * 1024 * 1024);
				config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.imageDownloader(new BaseImageDownloader(instance, 5 * 1000,
				5 * 1000));
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * There is no duplicate check, so adding the same activity twice lists it twice.
	 */
	public void addActivity(Activity activity) {
		activitys.add(activity);
	}

	public void logMsg(String str) {
		try {
			// Each call replaces the click listener, so only the most recent handler is active.
			if (addrTextView != null) {
				addrTextView.get().setText(str);
				addrTextView.get().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A running client is asked for one extra fix; a stopped one is
								// started again with whatever scan span the option currently holds
								// (1000 ms at first, TIMING_LOC_TIME after a timed fix).
								if (mLocationClient.isStarted()) {
									mLocationClient.requestLocation();
								} else {
									mLocationClient.start();
								}
								// The text is cleared so the "relocating" hint shows until the
								// next Baidu fix calls logMsg again.
								addrTextView.get().setText("");
								addrTextView.get().setHint("正在重新定位……");
							}
						});
			}
			if (addrEditText != null) {
				addrEditText.get().setText(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void newThreadToInitArea() {
		new Handler();
		Thread networkThread = new Thread() {
			@Override
			public void run() {

				Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
				Map<Integer, Integer[]> mCitisIdDatasMap = new HashMap<Integer, Integer[]>();

				Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
				Map<Integer, Integer[]> mDistrictIdDatasMap = new HashMap<Integer, Integer[]>();
				try {

					// Parent id 0 yields the provinces. If the list is empty, get(0) below throws;
					// the catch prints the error and nothing is committed, so isSuccess stays
					// false and the next launch tries again.
					List<Area> provinceList = RegisterControlService.getAreaProviceLocal(instance, 0);

					String[] mProvinceDatas = new String[provinceList.size()];

					int[] mProvinceIdDatas = new int[provinceList.size()];

					for (int i = 0; i < provinceList.size(); i++) {
						mProvinceDatas[i] = provinceList.get(i).getValue();

						mProvinceIdDatas[i] = provinceList.get(i).getId();
					}
					List<Area> cityList = RegisterControlService.getAreaProviceLocal(instance, provinceList
							.get(0).getId());

					RegisterControlService.getAreaProviceLocal(instance, cityList
							.get(0).getId());


					// For each province, the city lookup returns mixed levels: level 2 items are
					// treated as cities and every other item as a district candidate. Each
					// district is then attached to the city whose id equals its parentId.
					for (Area pc : provinceList) {

						List<Area> areaCity = RegisterControlService.getAreaCityLocal(instance, pc.getId());

						List<Area> ctiy = new ArrayList<Area>();
						List<Area> areaDistrict = new ArrayList<Area>();
						for (Area item : areaCity) {
							if (item.getLevelId() == 2) {
								ctiy.add(item);
							} else {
								areaDistrict.add(item);
							}

						}

						addAllArea(ctiy);

						String[] cityNames = new String[ctiy.size()];
						Integer[] cityIds = new Integer[ctiy.size()];

						for (int i = 0; i < ctiy.size(); i++) {
							cityNames[i] = ctiy.get(i).getValue();
							cityIds[i] = ctiy.get(i).getId();

						}
						// The name-keyed maps overwrite earlier entries when two provinces or
						// cities share a name; the id-keyed maps do not collide that way.
						mCitisDatasMap.put(pc.getValue(), cityNames);
						mCitisIdDatasMap.put(pc.getId(), cityIds);

						for (Area districtItem : ctiy) {

							List<Area> area = new ArrayList<Area>();

							for (Area item : areaDistrict) {

								if (item.getParentId() == districtItem.getId()) {
									area.add(item);
								}
							}

							addAllArea(area);

							String[] dict = new String[area.size()];
							Integer[] ids = new Integer[area.size()];

							for (int i = 0; i < area.size(); i++) {
								dict[i] = area.get(i).getValue();
								ids[i] = area.get(i).getId();

							}
							mDistrictDatasMap.put(districtItem.getValue(), dict);
							mDistrictIdDatasMap.put(districtItem.getId(), ids);

						}
					}

					// Names and ids are stored as flat arrays. Each map is stored as a one-element
					// array holding a single object; for example, province id 1 with city ids 10
					// and 11 gives [{"1":[10,11]}].
					JSONArray AmProvinceDatas = toJSONArray(mProvinceDatas);

					JSONArray AmProvinceIdDatas = new JSONArray();
					for (int i : mProvinceIdDatas) {
						AmProvinceIdDatas.put(i);
					}

					JSONObject object = new JSONObject();
					JSONArray AmCitisDatasMap = new JSONArray();
					for (Map.Entry<String, String[]> item : mCitisDatasMap.entrySet()) {
						String[] temp = item.getValue();

						JSONArray Atemp = toJSONArray(temp);

						object.put(item.getKey(), Atemp);
					}
					AmCitisDatasMap.put(object);

					JSONObject object1 = new JSONObject();
					JSONArray AmCitisIdDatasMap = new JSONArray();
					for (Map.Entry<Integer, Integer[]> item : mCitisIdDatasMap.entrySet()) {
						Integer[] temp = item.getValue();

						JSONArray Atemp = new JSONArray();
						for (int i : temp) {
							Atemp.put(i);
						}
						// The Integer key is concatenated with "" because JSONObject keys are
						// strings.
						object1.put(item.getKey() + "", Atemp);
					}
					AmCitisIdDatasMap.put(object1);

					JSONObject object2 = new JSONObject();
					JSONArray AmDistrictDatasMap = new JSONArray();
					for (Map.Entry<String, String[]> item : mDistrictDatasMap.entrySet()) {
						String[] temp = item.getValue();
						JSONArray Atemp = toJSONArray(temp);
						object2.put(item.getKey(), Atemp);


					}
					AmDistrictDatasMap.put(object2);

					JSONObject object3 = new JSONObject();
					JSONArray AmDistrictIdDatasMap = new JSONArray();
					for (Map.Entry<Integer, Integer[]> item : mDistrictIdDatasMap.entrySet()) {
						Integer[] temp = item.getValue();
						JSONArray Atemp = new JSONArray();
						for (int i : temp) {
							Atemp.put(i);
						}
						object3.put(item.getKey() + "", Atemp);

					}
					AmDistrictIdDatasMap.put(object3);

					new JSONObject();

					JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(instance, "SSQ", Context.MODE_APPEND);

					SharedPreferences sharedPrefs = propsHelper.getSharePreferences();

					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("AmProvinceDatas", AmProvinceDatas.toString());
					editor.putString("AmProvinceIdDatas", AmProvinceIdDatas.toString());

					editor.putString("AmCitisDatasMap", AmCitisDatasMap.toString());
					editor.putString("AmCitisIdDatasMap", AmCitisIdDatasMap.toString());

					editor.putString("AmDistrictDatasMap", AmDistrictDatasMap.toString());
					editor.putString("AmDistrictIdDatasMap", AmDistrictIdDatasMap.toString());

					// The success flag and version are written in the same commit as the data, so
					// a failure before commit leaves the flag unset and the rebuild repeats.
					editor.putBoolean("isSuccess", true);

					editor.putString("version", DeviceUtil.getVersionName(instance));

					// commit writes synchronously, which is acceptable here because this runs on
					// the worker thread.
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};
		JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(instance, "SSQ", Context.MODE_APPEND);

		SharedPreferences sharedPrefs = propsHelper.getSharePreferences();

		// This check runs on the calling thread. For example, after an app update the stored
		// version name no longer matches and the data is rebuilt.
		boolean isSuccess = sharedPrefs.getBoolean("isSuccess", false);
		String ver = sharedPrefs.getString("version", "");
		if (!isSuccess || !ver.equals(DeviceUtil.getVersionName(instance))) {
			networkThread.start();
		}
	}

	private List<Area> addAllArea(List<Area> temp) {
		return temp;
	}

	/**
	 * An empty input gives an empty JSON array, and the order of the input is kept.
	 */
	private JSONArray toJSONArray(String[] temp) {
		JSONArray AmProvinceDatas = new JSONArray();
		for (String i : temp) {
			AmProvinceDatas.put(i);
		}
		return AmProvinceDatas;
	}

	private void initLocationParams() {
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// This initial one-second span holds only until the first accepted fix, when the listener
		// either switches to TIMING_LOC_TIME or stops the client.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Receive Location
			StringBuffer sb = new StringBuffer(256);

			// Other location types are ignored without logging, which leaves the statics, the
			// preferences and the views unchanged.
			if (location.getLocType() == 61 || location.getLocType() == 161) {// 定位类型为GPS或网络定位

				// Only the address string goes into sb, and that is what logMsg shows.
				sb.append(location.getAddrStr());
				loc.setLon(location.getLongitude());
				loc.setLat(location.getLatitude());
				loc.setAddress(location.getAddrStr());
				loc.setProvince(location.getProvince());
				loc.setCity(location.getCity());
				loc.setCityCode(location.getCityCode());
				loc.setDistrict(location.getDistrict());

				CustomApplication.lontitude = location.getLongitude();

				CustomApplication.latitude = location.getLatitude();

				CustomApplication.locAddr = location.getAddrStr();

				CustomApplication.province = location.getProvince();

				CustomApplication.city = location.getCity();

				System.out.println(city);

				cityCode = location.getCityCode();

				CustomApplication.district = location.getDistrict();

				// The fix is persisted together with LOC_TIME in epoch milliseconds, so readers
				// can judge how old the stored position is.
				JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(instance, "locInfo", Context.MODE_APPEND);

				SharedPreferences sharedPrefs = propsHelper.getSharePreferences();

				SharedPreferences.Editor editor = sharedPrefs.edit();

				editor.putString("LOC_LON", JEREHCommonStrTools.getFormatStr(lontitude));
				editor.putString("LOC_LAT", JEREHCommonStrTools.getFormatStr(latitude));

				editor.putString("LOC_PROVINCE", province);
				editor.putString("LOC_CITY", city);
				editor.putString("LOC_CITYCODE", cityCode);
				editor.putString("LOC_DISTICT", district);
				editor.putString("LOC_ADDR", locAddr);
				editor.putLong("LOC_TIME", System.currentTimeMillis());
				editor.commit();

				if (mBaiduMap != null) {
					// The marker accuracy comes from the fix radius, while its direction is fixed
					// at 100.
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							.direction(100).latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					mBaiduMap.setMyLocationData(locData);
					if (isFirstLoc) {
						isFirstLoc = !isFirstLoc;
						LatLng cenpt = new LatLng(CustomApplication.latitude, CustomApplication.lontitude);
						MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
						mBaiduMap.animateMapStatus(mMapStatusUpdate);
					}
				}
			
				logMsg(sb.toString());
				// In timing mode the updated option is re-applied so the running client keeps
				// scanning at the longer interval; otherwise stop() makes each start yield one
				// accepted fix.
				if (IS_TIMING_LOC) {
					option.setScanSpan(TIMING_LOC_TIME);
					mLocationClient.setLocOption(option);
				} else {
					mLocationClient.stop();
				}
			}
		}

		

	}
	
	public static String getCity() {
		return city;
	}

	public static void setCity(String city) {
		CustomApplication.city = city;
	}
	
	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public List<Activity> getActivitys() {
		return activitys;
	}

	/**
	 * Replaces the list that addActivity appends to.
	 */
	public void setActivitys(List<Activity> activitys) {
		this.activitys = activitys;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * Geocodes the address only while the longitude is exactly 0, and stores the result in the
	 * shared static, so later calls skip the lookup. If the result has no "lng" entry, 0 is
	 * returned.
	 */
	public static  double getLontitude(String address) {
		if (lontitude == 0) {
			Map<String, Double> map = JEREHBDMapTools.getLngAndLat(instance, address);

			if (map.get("lng") != null) {
				lontitude = map.get("lng");
			}
		}
		return lontitude;
	}

	public static  double getLontitude() {
		return lontitude;
	}

	public static void setLontitude(double lontitude) {
		CustomApplication.lontitude = lontitude;
	}

	/**
	 * Does a separate lookup from getLontitude(String), so getting both coordinates for one
	 * address can geocode twice.
	 */
	public static double getLatitude(String address) {
		if (latitude == 0) {
			Map<String, Double> map = JEREHBDMapTools.getLngAndLat(instance, address);
			if (map.get("lat") != null) {
				latitude = map.get("lat");
			}
		}
		return latitude;
	}

	public static double getLatitude() {
		return latitude;
	}

	/**
	 * setLocSite uses these setters, so AMap fixes reach the statics but not loc or the saved
	 * preferences.
	 */
	public static void setLatitude(double latitude) {
		CustomApplication.latitude = latitude;
	}

	public static String getProvince() {
		return province;
	}

	public static void setProvince(String province) {
		CustomApplication.province = province;
	}

	public static String getDistrict() {
		return district;
	}

	public static void setDistrict(String district) {
		CustomApplication.district = district;
	}

	public static String getLocAddr() {
		return locAddr;
	}

	public static void setLocAddr(String locAddr) {
		CustomApplication.locAddr = locAddr;
	}

	public Tencent getmTencent() {
		return mTencent;
	}

	public void setmTencent(Tencent mTencent) {
		this.mTencent = mTencent;
	}


}
