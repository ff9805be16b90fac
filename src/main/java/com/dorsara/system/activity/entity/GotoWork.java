/*
 * Holds one work offer as a mutable bean: location ids at province, city and area level, a work
 * type and a machine each with a matching name, a price, remark, display flag, area count, noFirst
 * and crop name. Every accessor stores or returns its field unchanged, with no check that an id
 * matches its name.
 */
package com.dorsara.system.activity.entity;

public class GotoWork {
	private int workId;

	private int provinceId;


	private int cityId;


	private int areaId;


	/**
	 * workType is an int here, while FarmWork stores workType as a String, so moving a value
	 * between them needs a conversion.
	 */
	private int workType;

	private String workTypeName;


	/**
	 * machineId and machineName are set separately, so changing the id leaves the old name in
	 * place until setMachineName is also called.
	 */
	private int machineId;

	private String machineName;

	/**
	 * price and areaNum are text, so any cost arithmetic must parse them first.
	 */
	private String price;


	private String remark;

	private String isShow;

	private String areaNum;

	/**
	 * noFirst is an int and isShow a String; neither setter limits the values accepted.
	 */
	private int noFirst;

	private String cropName;

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public int getNoFirst() {
		return noFirst;
	}

	public void setNoFirst(int noFirst) {
		this.noFirst = noFirst;
	}

	public String getAreaNum() {
		return areaNum;
	}

	public void setAreaNum(String areaNum) {
		this.areaNum = areaNum;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getWorkType() {
		return workType;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getMachineId() {
		return machineId;
	}

	public void setMachineId(int machineId) {
		this.machineId = machineId;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}
}
