/*
 * Plain mutable holder for one row: place ids and names, a status, money amounts, work times, crop
 * data and machine counts, each read and written only through its own getter and setter. No setter
 * validates input or updates a related field, so callers must keep paired values consistent
 * themselves.
 */
package com.dorsara.system.model;

public class Rows {
	private int id;
	private String linkMan;
	private String address;
	private String remark;
	/**
	 * status holds the numeric code and statusname holds text; setting one never changes the
	 * other, so both must be set together.
	 */
	private int status; 
	/**
	 * Each place level keeps its id and its name in separate fields; an id that was never set
	 * reads as 0 and a name as null.
	 */
	private String provinceName;
	private String cityName;
	private int provinceId;
	private int cityId;
	private String townName;
	private int townId;
	private int areaId;
	private String areaName;
	private String statusname;
	private String no;
	/**
	 * Money amounts are whole ints, so a fractional value cannot be stored in either field.
	 */
	private int expectPrice; // 预付款
	private int deposit;// 押金
	private String workTypeName;// 作业类型 的 名称
	/**
	 * All three times are plain strings; nothing here checks their format or that begin comes
	 * before end.
	 */
	private String quoteEndTime;
	private String workEndTime;
	private String workBeginTime;
	private int machineSum;// 需要机械的数量
	/**
	 * sums is a separate field from machineSum, and neither is computed from the other.
	 */
	private int sums;
	private String cropname;
	private int acreage;
	private int cropId;
	private String workType;
	private int chunk;
	/**
	 * delay_date is an int, unlike the string time fields, and reads as 0 until it is set.
	 */
	private int delay_date;

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setChunk(int chunk) {
		this.chunk = chunk;
	}

	public int getChunk() {
		return chunk;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getTownName() {
		return townName;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getNo() {
		return no;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getWorkType() {
		return workType;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setAcreage(int acreage) {
		this.acreage = acreage;
	}

	public int getAcreage() {
		return acreage;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setCropname(String cropname) {
		this.cropname = cropname;
	}

	public String getCropname() {
		return cropname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public void setWorkEndTime(String workEndTime) {
		this.workEndTime = workEndTime;
	}

	public String getWorkEndTime() {
		return workEndTime;
	}

	public void setExpectPrice(int expectPrice) {
		this.expectPrice = expectPrice;
	}

	public int getExpectPrice() {
		return expectPrice;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setCropId(int cropId) {
		this.cropId = cropId;
	}

	public int getCropId() {
		return cropId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	public int getTownId() {
		return townId;
	}

	public void setWorkBeginTime(String workBeginTime) {
		this.workBeginTime = workBeginTime;
	}

	public String getWorkBeginTime() {
		return workBeginTime;
	}

	public void setQuoteEndTime(String quoteEndTime) {
		this.quoteEndTime = quoteEndTime;
	}

	public String getQuoteEndTime() {
		return quoteEndTime;
	}

	public void setSums(int sums) {
		this.sums = sums;
	}

	public int getSums() {
		return sums;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setMachineSum(int machineSum) {
		this.machineSum = machineSum;
	}

	public int getMachineSum() {
		return machineSum;
	}

	public int getDelay_date() {
		return delay_date;
	}

	public void setDelay_date(int delay_date) {
		this.delay_date = delay_date;
	}
}
