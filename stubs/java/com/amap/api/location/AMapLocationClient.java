// Stands for the AMap location SDK's client: reports the position this phone's setting gives (standin.phone.Phone).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.phone.Phone;

/**
 * After startLocation() the listener gets a fix on the main thread, then one every interval until
 * stopLocation(), or just the one with onceLocation.
 */
public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			if (option.onceLocation) {
				started = false;
			} else {
				handler.postDelayed(this, option.interval);
			}
			if (listener != null) {
				listener.onLocationChanged(fix());
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (!started) {
			started = true;
			handler.post(locate);
		}
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private static AMapLocation fix() {
		String[] loc = Phone.location();
		AMapLocation location = new AMapLocation("lbs");
		location.setLongitude(Double.parseDouble(loc[0]));
		location.setLatitude(Double.parseDouble(loc[1]));
		location.setTime(System.currentTimeMillis());
		location.province = loc[2];
		location.city = loc[3];
		location.district = loc[4];
		location.street = loc[5];
		location.cityCode = loc[6];
		return location;
	}
}
