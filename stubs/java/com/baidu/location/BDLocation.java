// Stands for the Baidu location SDK's fix: position, address and how it was found.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	int locType;
	double longitude;
	double latitude;
	String addrStr;
	String province;
	String city;
	String district;
	String cityCode;

	public int getLocType() {
		return locType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getAddrStr() {
		return addrStr;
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

	public String getCityCode() {
		return cityCode;
	}

	/** Accuracy in metres: the phone's setting gives an exact position. */
	public float getRadius() {
		return 0f;
	}

	public float getDirection() {
		return 0f;
	}
}
