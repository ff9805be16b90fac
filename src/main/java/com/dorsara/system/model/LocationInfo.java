/*
 * A positioning result filled in through setters: coordinates plus address, province, city, city
 * code and district.
 */
package com.dorsara.system.model;

/**
 * 定位结果
 */
public class LocationInfo {

	/**
	 * Longitude in degrees; it stays 0.0 until setLon is called, and lat likewise until setLat.
	 */
	private double lon;

	private double lat;

	private String address;

	private String province;

	private String city;

	private String cityCode;

	private String district;

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
