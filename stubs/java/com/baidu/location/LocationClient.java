// Stands for the Baidu location SDK's client: reports the position this phone's setting gives (standin.phone.Phone).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import standin.phone.Phone;

/**
 * Fixes reach the listeners on the main thread: one after start() and after each requestLocation(),
 * then one every scan span (1000 ms or more) until stop().
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		public void run() {
			if (started) {
				report();
				if (started && option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	/** @return 0 when a fix is on its way, 1 when the client is not started */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			public void run() {
				if (started) {
					report();
				}
			}
		});
		return 0;
	}

	private void report() {
		String[] loc = Phone.location();
		BDLocation location = new BDLocation();
		location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		location.longitude = Double.parseDouble(loc[0]);
		location.latitude = Double.parseDouble(loc[1]);
		if (option.needAddress) {
			location.province = loc[2];
			location.city = loc[3];
			location.district = loc[4];
			location.cityCode = loc[6];
			location.addrStr = loc[2] + loc[3] + loc[4] + loc[5];
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
