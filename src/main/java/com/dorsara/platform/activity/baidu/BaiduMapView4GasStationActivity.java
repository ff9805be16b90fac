/*
 * Shows gas stations near the member's area on a BaiduMapView and starts Baidu navigation to a
 * tapped station. onCreate centers the map on the area's coordinates and starts a station load.
 * getLats fetches points of interest through ListService on a background thread, converts each
 * into a PhoneLatLng, and posts the new list back to the calling thread to redraw markers.
 * BaiduMapView calls back by reflection: mapChangedCallback reloads stations around each new
 * center, and onClickMapAppeal navigates from the stored device position to the station.
 */
package com.dorsara.platform.activity.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommNumTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.helper.activity.BNavigatorActivity;
import com.dorsara.system.model.LocalPointInfo;
import com.dorsara.system.model.PhoneLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaiduMapView4GasStationActivity extends JEREHBaseActivity {
	private double lat;
	private double lng;
	public LocationClient mLocationClient;
	private BaiduMapView mview;
	protected JEREHPageUtils pageUtils;
	private List<PhoneLatLng> latlngs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initNavi();
		// Passing this as the host makes BaiduMapView's reflective callbacks land on this
		// activity's public methods; true shows the service link panel.
		mview = new BaiduMapView(this, this, true);
		lat = JEREHCommNumTools.getBigDecimal(CustomApplication
				.getLatitude(CustomApplication.getInstance().getMember()
						.getAreaName()), 6);
		lng = JEREHCommNumTools.getBigDecimal(CustomApplication
				.getLontitude(CustomApplication.getInstance().getMember()
						.getAreaName()), 6);
		LatLng cenpt = new LatLng(lat, lng);
		// setCenter already invokes mapChangedCallback, which starts one load around this center;
		// the getLats call below starts a second one.
		mview.setCenter(cenpt);
		setContentView(mview.getView());
		latlngs = new ArrayList<PhoneLatLng>();
		// 加载周边加油站
		getLats(this, lat, lng);
	}

	/**
	 * 获取周边加油站
	 * 
	 * @param ctx
	 * @param lat
	 * @param lng
	 */
	public void getLats(final Context ctx, final double lat, final double lng) {
		// The Handler binds to the calling thread's looper, so the posted runnable runs back on
		// that thread; getLats must be called from a thread with a looper.
		final Handler handler = new Handler();// 创建新的Handler实例
		final Runnable callBack = new Runnable() {
			public void run() {
				try {
					mview.makerLatLngs(latlngs);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				// Each call builds its own list, so when loads overlap, whichever posts last sets
				// the markers shown.
				final List<PhoneLatLng> loaded = new ArrayList<PhoneLatLng>();
				try {
					pageUtils = new JEREHPageUtils();
					pageUtils = ListService
							.getPoiList(ctx, PlatformConstans.GeocodingApi.LOCAL_URL + lng
									+ "," + lat, 1, 30, "加油站");
					@SuppressWarnings("unchecked")
					List<LocalPointInfo> pois = (List<LocalPointInfo>) pageUtils
							.getItem();
					// Filled into a fresh list that replaces the shown one on the handler's
					// thread. A failure partway leaves the stations parsed so far.
					for (LocalPointInfo poi : pois) {
						PhoneLatLng pll = new PhoneLatLng();
						String addInfo = poi.getAdditionalInformation();
						if (!JEREHCommonStrTools.getFormatStr(addInfo)
								.equals("")) {
							JSONObject json = new JSONObject(addInfo);
							String telephone = json.optString("telephone", "");
							// split never returns null; an empty telephone string gives one empty
							// entry, so tels[0] is always present.
							String[] tels = telephone.split(",");
							pll.setTelNo((tels != null && tels.length > 0) ? tels[0]
									: "");
						}
						String location = poi.getLocation();
						if (!JEREHCommonStrTools.getFormatStr(location).equals(
								"")) {
							// getString throws when lat or lng is missing, which ends the loop and
							// drops that station and every later one.
							JSONObject json = new JSONObject(location);
							pll.setLat(JEREHCommNumTools
									.getBigDecimal(JEREHCommNumTools
											.getFormatDouble(json.getString("lat")), 6));
							pll.setLng(JEREHCommNumTools
									.getBigDecimal(JEREHCommNumTools
											.getFormatDouble(json.getString("lng")), 6));
						}
						pll.setPosName(poi.getName());
						pll.setAddress(poi.getAddress());
						loaded.add(pll);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Posted even after a failure, so the map is redrawn with whatever was parsed,
				// possibly an empty list.
				handler.post(new Runnable() {
					public void run() {
						// The swap happens on the handler's thread right before callBack reads
						// latlngs.
						latlngs = loaded;
						callBack.run();
					}
				});// 将线程对象加入到消息队列中
			}
		};
		thread.start();
	}

	/**
	 * 气泡点击时，导航至该点
	 * 
	 * @param idx
	 * @param latlng
	 */
	public void onClickMapAppeal(Integer idx, PhoneLatLng latlng) {
		// 地图跳转
		PhoneWxServAppeal lpi = new PhoneWxServAppeal();
		// The idx argument is not used; only the station's coordinates are taken.
		lpi.setLatitude(latlng.getLat());
		lpi.setLongitude(latlng.getLng());
		lpi.setAddress(CustomApplication.getInstance().getMember()
				.getAreaName());
		launchNavigator(lpi);
	}

	/**
	 * 百度导航
	 * 
	 * @param lpi
	 */
	private void launchNavigator(PhoneWxServAppeal lpi) {
		// The start point is the device position last stored in CustomApplication, labelled with
		// the member's area name, which also labels the end point.
		String locAddr = CustomApplication.getInstance().getMember()
				.getAreaName();
		double lontitude = CustomApplication.lontitude;
		double latitude = CustomApplication.latitude;

		final BNaviPoint startPoint = new BNaviPoint(lontitude, latitude,
				locAddr, BNaviPoint.CoordinateType.BD09LL);
		try {
			double elng = lpi.getLongitude();
			double elat = lpi.getLatitude();
			BNaviPoint endPoint = new BNaviPoint(elng, elat,
					lpi.getAddress(), BNaviPoint.CoordinateType.BD09LL);
			SDKInitializer.initialize(this.getApplicationContext());
			BaiduNaviManager.getInstance().launchNavigator(this, startPoint,
					endPoint, 2, true, 1,
					new BaiduNaviManager.OnStartNavigationListener() {

						@Override
						public void onJumpToNavigator(Bundle configParams) {
							Intent intent = new Intent(
									BaiduMapView4GasStationActivity.this,
									BNavigatorActivity.class);
							// The navigator's configuration bundle is forwarded as extras to
							// BNavigatorActivity.
							intent.putExtras(configParams);
							startActivity(intent);
						}

						@Override
						public void onJumpToDownloader() {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startNavi() {
	}

	public void mapChangedCallback(LatLng latLng) {
		// Also runs on every BaiduMapView.setCenter call, including its first location fix, so
		// each recenter reloads stations.
		getLats(this, latLng.latitude, latLng.longitude);
	}

	@Override
	public void jumpToActivity() {
		super.jumpToActivity();
	}
}
