/*
 * Carries one farm-work record as a mutable bean: identifiers, crop, location at province, city,
 * area and town level, work and quote times, prices, status, contact and display fields, each
 * reached through a plain getter and setter. No method validates, converts or derives a value, so
 * every field holds exactly what its last setter call stored, with unset ints reading 0 and unset
 * objects null. Unlike FarmWorkLocal it does not implement Serializable, and it adds remarkTags,
 * workStatus and isShowTop while keeping memberStatus as a String.
 */
package com.dorsara.system.activity.entity;

/***
 * 描述：农事信息
 * 
 *
 */
public class FarmWork {


	/**
	 * no is a String identifier kept separate from the int id further down; neither setter touches
	 * the other, so callers must keep both in step themselves.
	 */
	private String no;

	private int farmId;

	private int cropId;

	private String cropname;

	/**
	 * acreage is text rather than a number, so any area sum or comparison needs a parse that can
	 * fail on blank input.
	 */
	private String acreage;

	private String workType;

	/**
	 * Both work times and quoteEndTime are plain strings with no format or order check, so an end
	 * time before its begin time is stored as given.
	 */
	private String workBeginTime;

	private String workEndTime;

	private String address;
	
	private String address2;

	/**
	 * townId is a String while provinceId, cityId and areaId are ints, so code that walks all four
	 * location levels cannot treat them alike.
	 */
	private String townId;

	private String expectPrice;

	private String quoteEndTime;

	/**
	 * sums is an int while machineSum is a String; the two are set independently and never checked
	 * against each other.
	 */
	private int sums;

	/**
	 * setStatus does not update statusname, so changing the code without also setting the name
	 * leaves the two out of step.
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
	 * deposit and linkName are declared after the accessors that use them; Java resolves fields
	 * regardless of declaration order.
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
	 * leftDay and totalDay are stored separately; nothing here derives leftDay from the work times
	 * or checks it against totalDay.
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
	 * memberStatus is a String here but an int in FarmWorkLocal, so copying between the two
	 * classes needs an explicit conversion.
	 */
	private String memberStatus;

	private int score;

	/**
	 * distance is kept as text, so sorting records by it needs a numeric parse; a plain string
	 * sort puts 10 before 9.
	 */
	private String distance;

	private int id;
	private String remarkTags;

	private String workStatus;

	/**
	 * isShowTop is a free String with no check on which values it accepts.
	 */
	private String isShowTop;

	public String getIsShowTop() {
		return isShowTop;
	}

	public void setIsShowTop(String isShowTop) {
		this.isShowTop = isShowTop;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getRemarkTags() {
		return remarkTags;
	}

	public void setRemarkTags(String remarkTags) {
		this.remarkTags = remarkTags;
	}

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


	public String getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(String memberStatus) {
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
