/*
 * One nearby-search result; location and additionalInformation hold raw JSON text (lat and lng,
 * telephone) that callers must parse themselves.
 */
package com.dorsara.system.model;

/**
 * 周边检索结果
 */
public class LocalPointInfo {

	private String name;

	private String address;

	/** JSON: lat、lng */
	private String location;

	/** JSON: telephone */
	private String additionalInformation;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getLocation() {
		return location;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}
}
