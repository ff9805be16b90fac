package com.example.gaodelibrary;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

	public static void startLoc(Context ctx,
			final AMapLocationListener listener) {
		// 初始化定位
		final AMapLocationClient mlocationClient = new AMapLocationClient(ctx);
		// 初始化定位参数
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		// 设置定位回调监听
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				listener.onLocationChanged(aMapLocation);
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
		});
		// 设置定位模式为高精度模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		// 只定位一次
		mLocationOption.setOnceLocation(true);
		// The options are applied here, before startLocation. The client is a local and never
		// returned; it is stopped and destroyed after its single location result.
		mlocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mlocationClient.startLocation();
	}
}
