/*
 * Shows a Baidu map inside an inflated layout and reports map events back to a host object by
 * reflection. Each constructor runs initPages, which wires the map-type radio buttons, the locate
 * button, the service link and the confirm button, then creates a LocationClient whose
 * MyLocationListener stores the device position in public fields. The first good fix recenters the
 * map through setCenter, which also calls the host's mapChangedCallback. Later map moves record
 * start and finish targets, and the finish target is what the service link and confirm button pass
 * on. makerLatLngs draws station markers whose clicks open a bubble built by makerClick, and the
 * host must forward onPause, onResume and onDestroy.
 */
package com.dorsara.platform.activity.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.system.model.PhoneLatLng;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaiduMapView {
	private View view;
	public Context context;
	// 定位相关
	public LocationClient mLocationClient;
	/**
	 * The fields below are filled by this listener only on a GPS or network fix, and stay 0 or
	 * null until the first one arrives.
	 */
	public MyLocationListener mMyLocationListener;
	public double lontitude;// 经度
	public double latitude;// 纬度
	public String city;
	public String district;
	public Long serverTime;
	public String locAddr;
	public String province;
	public String cityCode;
	/**
	 * Map targets at the start and end of the last map status change; finishLng stays null until a
	 * change has finished, and it is passed on as is.
	 */
	LatLng finishLng;
	LatLng startLng;
	private int mXDirection;
	private MyOrientationListener myOrientationListener;
	public MapView mMapView;
	public BaiduMap mBaiduMap;
	public LocationClientOption option = new LocationClientOption();
	/**
	 * Stays true until the first good fix; while true, the locate button starts the client instead
	 * of recentering.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	boolean useDefaultIcon = false;
	RadioGroup radiogroup;
	RadioButton radio1;
	RadioButton radio2;
	/**
	 * Host that receives mapChangedCallback, onClickMapAppeal and mapSelectedCallback; each must
	 * be a public method on its class, since they are looked up with getMethod.
	 */
	private Object obj;
	/**
	 * When true, initPages shows the service link panel; the two-argument constructor leaves it
	 * and locpick false.
	 */
	private boolean serLay = false;// 服务链接标识
	private boolean locpick = false;// 选址标识

	public BaiduMapView(Context _context, Object obj) {
		context = _context;
		this.obj = obj;
		initPages();
	}

	/**
	 * The flags are assigned before initPages because it reads them to decide which panels are
	 * visible.
	 */
	public BaiduMapView(Context _context, Object obj, boolean serLay) {
		context = _context;
		this.obj = obj;
		this.serLay = serLay;
		initPages();
	}

	public BaiduMapView(Context _context, Object obj, boolean serLay,
			boolean _locpick) {
		context = _context;
		this.obj = obj;
		this.serLay = serLay;
		locpick = _locpick;
		initPages();
	}

	/**
	 * 
	 * @param mCurrentMarker
	 *            资源
	 * @param context
	 */
	public void setCenterImg(BitmapDescriptor mCurrentMarker, Context context) {
		// The orientation listener is created only here, and onPause and onResume call stop and
		// start on it.
		initOritationListener(context);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
	}

	/**
	 * Each heading change rebuilds MyLocationData from the last stored latitude and lontitude with
	 * accuracy fixed at 1, so the marker rotates without waiting for a new fix.
	 */
	private void initOritationListener(Context context) {
		myOrientationListener = new MyOrientationListener(context);
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
					@Override
					public void onOrientationChanged(float x) {
						mXDirection = (int) x;
						// 构造定位数据
						MyLocationData locData = new MyLocationData.Builder()
								.accuracy(1)
								// 此处设置开发者获取到的方向信息，顺时针0-360
								.direction(mXDirection)
								.latitude(
										latitude)
								.longitude(
										lontitude)
								.build();
						// 设置定位数据
						mBaiduMap.setMyLocationData(locData);
					}
				});
	}

	/**
	 * 初始化页面部件、样式
	 * 
	 */
	public void initPages() {
		// The SDK is initialized before inflating because the layout holds the MapView.
		SDKInitializer.initialize(context.getApplicationContext());
		view = LayoutInflater.from(context).inflate(
				R.layout.bdmap_layers_layout_noroute, null);
		view.findViewById(R.id.tv_confirm).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						confirmSelect();
					}
				});
		if (locpick) {
			view.findViewById(R.id.ll_locpick)
					.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_locpick)
					.setVisibility(View.GONE);
		}

		radiogroup = (RadioGroup) view.findViewById(R.id.btRadio);
		radio1 = (RadioButton) view.findViewById(R.id.normal);
		radio2 = (RadioButton) view.findViewById(R.id.statellite);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than radio1 switches to satellite.
				if (checkedId == radio1.getId()) {
					mBaiduMap
							.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				} else {
					mBaiduMap
							.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
				}
			}
		});
		Button btnLoc = (Button) view.findViewById(R.id.btnLoc);
		btnLoc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before the first fix, pressing starts the client; after it, the map recenters on
				// the stored position, and setCenter also notifies the host.
				if (isFirstLoc) {
					mLocationClient
							.start();
				} else {
					LatLng cenpt = new LatLng(
							latitude, lontitude);
					setCenter(cenpt);
				}
			}
		});

		// 服务连接
		if (serLay) {
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.serLay),
					true);
		}
		// This local shadows the serLay flag; the click listener is attached whether or not the
		// panel was made visible.
		LinearLayout serLay = (LinearLayout) view.findViewById(R.id.serLay);
		serLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes finishLng, which is still null if no map movement has finished.
				execMethod(finishLng);
			}
		});
		// 定位初始化
		mLocationClient = new LocationClient(
				context.getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient
				.registerLocationListener(mMyLocationListener);
		// Must follow the creation of mLocationClient, because initLocationParams calls
		// setLocOption on it.
		initLocationParams();
		// 获取地图控件引用
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
		// 监控地图状态
		mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// When called from a constructor, both fields are still 0, so locating always starts here.
		if (lontitude == 0 && latitude == 0) {
			// 定位初始化
			if (mLocationClient.isStarted()) {
				mLocationClient
						.requestLocation();
			} else {
				mLocationClient
						.start();
			}
		}
	}

	public void makerLatLngs(List<PhoneLatLng> latlngs) {
		mBaiduMap = makerLatLngs(mBaiduMap, latlngs);
	}

	/**
	 * Clears every overlay, then adds one marker per station with the PhoneLatLng stored under
	 * "nodeInfo" in its extra bundle; a null or empty list leaves the map cleared. The new click
	 * listener replaces any earlier one.
	 */
	public BaiduMap makerLatLngs(BaiduMap mBaiduMap, List<PhoneLatLng> latlngs) {
		final List<LatLng> lls = new ArrayList<LatLng>();
		mBaiduMap.clear();
		if (latlngs != null && latlngs.size() > 0) {
			for (PhoneLatLng pll : latlngs) {
				LatLng point = new LatLng(pll.getLat(), pll.getLng());
				lls.add(point);

				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_location);
				// 构建MarkerOption，用于在地图上添加Marker
				Bundle bundle = new Bundle();
				bundle.putSerializable("nodeInfo", pll);
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap).extraInfo(bundle);
				// 在地图上添加Marker，并显示
				mBaiduMap.addOverlay(option);
			}
		}
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only markers whose position is in this call's list open a bubble; returning true
				// consumes every marker click either way.
				if (lls.contains(marker.getPosition())) {
					PhoneLatLng pll = (PhoneLatLng) marker.getExtraInfo()
							.getSerializable("nodeInfo");
					makerClick(pll);
				}
				return true;
			}
		});
		return mBaiduMap;
	}

	/**
	 * 点气泡
	 * 
	 * @param latlng
	 */
	public void makerClick(final PhoneLatLng latlng) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.bdmap_node_popwindow, null);
		// 位置
		TextView item1 = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest4_deviate);
		item1.setText(latlng.getPosName());
		item1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				execMethod2(1, latlng);
			}
		});
		// 地址

		TextView item2 = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_open_gps);
		item2.setText(latlng.getAddress());
		item2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TextView item3 = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam);
		if (JEREHCommonStrTools.getFormatStr(latlng.getTelNo()).equals("")) {
			item3.setVisibility(View.GONE);
		} else {
			item3.setText(latlng.getTelNo());
			item3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent("android.intent.action.CALL");
					// The cast below requires context to be a JEREHBaseActivity; the call is
					// started with request code 20.
					intent.setData(Uri.parse("tel://" + latlng.getTelNo()));
					((JEREHBaseActivity) context)
							.startActivityForResult(intent, 20);
				}
			});
		}
		// 位置
		LatLng point = new LatLng(latlng.getLat(), latlng.getLng());
		// 创建InfoWindow
		InfoWindow mInfoWindow = new InfoWindow(view, point, 0);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 设置中心点
	 * 
	 * @param cenpt
	 */
	public void setCenter(LatLng cenpt) {
		// The map animates to the new center, and the host is notified right away rather than when
		// the animation ends.
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
		execMethod(cenpt);
	}

	/**
	 * 地图状态改变监听器
	 */
	BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
			// The start target is recorded so that onMapStatusChangeFinish can compare it with
			// where the map stops.
			startLng = arg0.target;
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// Kept for confirmSelect and the service link, which pass it to the host.
			finishLng = arg0.target;
			if (startLng.latitude != finishLng.latitude
					|| startLng.longitude != finishLng.longitude) {
				Projection ject = mBaiduMap
						.getProjection();
				Point startPoint = ject.toScreenLocation(startLng);
				Point finishPoint = ject.toScreenLocation(finishLng);
				double x = Math.abs(finishPoint.x - startPoint.x);
				double y = Math.abs(finishPoint.y - startPoint.y);
			}
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {

		}
	};

	/**
	 * 地图选址确认时
	 */
	public void confirmSelect() {
		execMethodSelected(finishLng);
	}

	/**
	 * 地图中心改变时，回调宿主的mapChangedCallback
	 * 
	 * @param latLng
	 */
	public void execMethod(LatLng latLng) {
		try {
			Method cMethod = obj.getClass().getMethod("mapChangedCallback",
					Class.forName("com.baidu.mapapi.model.LatLng"));
			cMethod.invoke(obj, latLng);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 气泡点击判定
	 * 
	 * @param idx
	 * @param latlng
	 */
	public void execMethod2(Integer idx, PhoneLatLng latlng) {
		try {
			Method cMethod = obj.getClass().getMethod("onClickMapAppeal",
					Class.forName("java.lang.Integer"),
					Class.forName("com.dorsara.system.model.PhoneLatLng"));
			cMethod.invoke(obj, idx, latlng);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 地址选址确认时
	 * 
	 * @param latLng
	 */
	public void execMethodSelected(LatLng latLng) {
		try {
			Method cMethod = obj.getClass().getMethod("mapSelectedCallback",
					Class.forName("com.baidu.mapapi.model.LatLng"));
			cMethod.invoke(obj, latLng);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLocationParams() {
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		// This short span only lasts until the first GPS or network fix, when the listener widens
		// it to 60 000 ms.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	// 定位监听器
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			int code = location.getLocType();
			// Other location types are ignored, so the stored fields keep their old values.
			if (code == BDLocation.TypeGpsLocation
					|| code == BDLocation.TypeNetWorkLocation) {
				option.setScanSpan(1000 * 60);
				mLocationClient.setLocOption(option);
				sb.append(location.getAddrStr());
				lontitude = location.getLongitude();
				latitude = location.getLatitude();
				locAddr = location.getAddrStr();
				// 定位成功,取值
				province = location.getProvince();
				city = location.getCity();
				cityCode = location.getCityCode();
				district = location.getDistrict();
				// mMapView is null after onDestroy, so fixes that arrive later update the fields
				// but not the map.
				if (location != null && mMapView != null) {
					// 构造定位数据
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							.direction(location.getDirection())
							.latitude(latitude).longitude(lontitude)
							.build();
					// 设置定位数据
					mBaiduMap.setMyLocationData(locData);

					// Only the first good fix recenters the map; later fixes just move the
					// location marker.
					if (isFirstLoc) {
						isFirstLoc = false;
						LatLng cenpt = new LatLng(
								latitude, lontitude);
						setCenter(cenpt);
					}
				}
			}
		}

	}

	/**
	 * @return the view
	 */
	public View getView() {
		return view;
	}

	/**
	 * @param view
	 *            the view to set
	 */
	public void setView(View view) {
		this.view = view;
	}

	public void onPause() {
		// The orientation listener exists only if setCenterImg was called.
		mMapView.onPause();
		myOrientationListener.stop();
	}

	public void onResume() {
		mMapView.onResume();
		myOrientationListener.start();
		// After onDestroy the client is null, so resuming does not restart locating.
		if (mLocationClient != null) {
			mLocationClient.start();
		}
	}

	public void onDestroy() {
		// 退出时销毁定位
		if (mLocationClient != null) {
			// The client is nulled so that a later onResume skips it.
			mLocationClient.stop();
			mLocationClient = null;
		}
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}
}
