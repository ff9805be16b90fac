// Stands for the AMap location SDK's fix: a Location with its address and error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	int errorCode;
	String errorInfo = "success";
	String province;
	String city;
	String district;
	String street;
	String cityCode;

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getCityCode() {
		return cityCode;
	}
}
