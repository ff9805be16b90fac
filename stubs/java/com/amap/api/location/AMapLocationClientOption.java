// Stands for the AMap location SDK's request options.
package com.amap.api.location;

/**
 * Mode is never read here; in AMap it chooses the positioning source.
 */
public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	long interval = 2000;
	boolean onceLocation;

	public void setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}
}
