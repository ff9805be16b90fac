// Stands for the AMap location SDK's listener of fixes.
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
