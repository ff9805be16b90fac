/*
 * A map point with coordinates and a name, address and phone; it is Serializable, so it can travel
 * in an Intent or Bundle.
 */
package com.dorsara.system.model;

import java.io.Serializable;

/**
 * 地图上的点
 */
public class PhoneLatLng implements Serializable {

	/**
	 * Keep this id unchanged unless the fields change incompatibly, or instances written with the
	 * old layout will no longer read back.
	 */
	private static final long serialVersionUID = 1L;

	private double lat;

	private double lng;

	private String posName;

	private String address;

	private String telNo;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
}
