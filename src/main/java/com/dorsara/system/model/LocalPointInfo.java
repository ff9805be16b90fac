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

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
}
