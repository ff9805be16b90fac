/*
 * Plain holder of one of the member's machines. It keeps a plate number, type, brand, factory
 * number and year, price, status, image addresses separated by commas, and a selection flag.
 */
package com.dorsara.system.activity.entity;

/**
 * 我的农机
 */
public class MachineInfo {

	private int id;

	/** 车牌号 */
	private String machineId;

	private int typeId;

	private String typeName;

	private int brandId;

	private String brandName;

	/** 出厂编号 */
	private String outId;

	/** 出厂年份 */
	private String outYear;

	private String price;

	/** 0休息 1接单 */
	private int status;

	/** 图片, 逗号分隔 */
	private String url;

	private boolean selete;

	/**
	 * The id and the status can only be read; this class has no setter for either.
	 */
	public int getId() {
		return id;
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	/**
	 * The type and brand ids can only be written here, while their names have both getters and
	 * setters.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getOutId() {
		return outId;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	public String getOutYear() {
		return outYear;
	}

	public void setOutYear(String outYear) {
		this.outYear = outYear;
	}

	/**
	 * The price is kept as a string, so any arithmetic must first parse it and deal with text that
	 * is not a number.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Several image addresses share this one string, so readers must split it on commas. An empty
	 * string splits into a single empty entry.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelete() {
		return selete;
	}

	public void setSelete(boolean selete) {
		this.selete = selete;
	}
}
