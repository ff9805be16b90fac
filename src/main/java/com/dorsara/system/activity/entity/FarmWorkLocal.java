/*
 * Carries the same farm-work record as FarmWork in a mutable bean of plain getters and setters,
 * without remarkTags, workStatus and isShowTop and with memberStatus as an int. It implements
 * Serializable, and all its fields are Strings or ints, so an instance can be written out whole by
 * Java serialization. No method checks or derives a value; each field returns what its setter last
 * stored.
 */
package com.dorsara.system.activity.entity;

import java.io.Serializable;

/***
 * 描述：农事信息
 * 
 *
 */
public class FarmWorkLocal implements Serializable{


	/**
	 * With no serialVersionUID declared, the serialization runtime computes one from the class
	 * structure, so adding, removing or retyping a field changes it and earlier serialized copies
	 * no longer read back.
	 */
	private String no;

	private int farmId;

	private int cropId;

	private String cropname;

	private String acreage;

	private String workType;

	/**
	 * Times stay as unparsed strings, so an end time earlier than its begin time is stored without
	 * complaint.
	 */
	private String workBeginTime;

	private String workEndTime;

	private String address;
	
	private String address2;

	/**
	 * townId is a String while the province, city and area ids are ints, so the four location
	 * levels need different handling.
	 */
	private String townId;

	private String expectPrice;

	private String quoteEndTime;

	private int sums;

	/**
	 * status and statusname are independent; setting the code leaves the name as it was.
	 */
	private int status;

	private String statusname;

	private int areaId;

	private int chunk;

	private int cityId;

	private int provinceId;

	private String machineSum;

	private String remark;

	private String cityName;

	private String areaName;

	private String townName;

	private String provinceName;

	private String usern;

	public String getUsern() {
		return usern;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	/**
	 * deposit, linkName, workTypeName and farmMobile are declared below accessors that read them;
	 * Java resolves fields regardless of declaration order.
	 */
	private String deposit;		//押金

	private String linkName;

	private String workTypeName;

	private String farmMobile;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String url;

	/**
	 * leftDay and totalDay are set separately and never checked against each other or against the
	 * work times.
	 */
	public int getLeftDay() {
		return leftDay;
	}

	public void setLeftDay(int leftDay) {
		this.leftDay = leftDay;
	}

	public int getTotalDay() {
		return totalDay;
	}

	public void setTotalDay(int totalDay) {
		this.totalDay = totalDay;
	}

	private int totalDay;

	private int leftDay;

	/**
	 * memberStatus is an int here but a String in FarmWork, so a copy between the two needs a
	 * parse one way and a toString the other.
	 */
	private int memberStatus;

	private int score;

	/**
	 * distance is text, so ordering by it needs a numeric parse first; compared as strings, 10
	 * sorts before 9.
	 */
	private String distance;

	/**
	 * id is an int and reads 0 until set, so a 0 cannot be told apart from a record that never
	 * received an id.
	 */
	private int id;

	public void setUsern(String usern) {
		this.usern = usern;
	}

	public int getFarmId() {
		return farmId;
	}

	public void setFarmId(int farmId) {
		this.farmId = farmId;
	}

	public String getFarmMobile() {
		return farmMobile;
	}

	public void setFarmMobile(String farmMobile) {
		this.farmMobile = farmMobile;
	}

	public int getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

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

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getAcreage() {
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

	public void setExpectPrice(String expectPrice) {
		this.expectPrice = expectPrice;
	}

	public String getExpectPrice() {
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

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getTownId() {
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

	public void setMachineSum(String machineSum) {
		this.machineSum = machineSum;
	}

	public String getMachineSum() {
		return machineSum;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}
}
