/*
 * Carries the full detail of one work order, with more fields than the list row: crop and work
 * type, payment flag, machine counts, acre counts, arrival date, remarks and contact data. Field
 * declarations are scattered between the accessors, which Java allows because a field is visible
 * throughout its class wherever it is declared. Each accessor only stores or returns its field. No
 * value is computed or validated, and ints read 0 until set.
 */
package com.dorsara.system.entity;

public class MachinerOrderDetail {

	
	/** 作物名称 **/
	private String cropName; 
	
	/** 作业类型名称 **/
	private String workTypeName;
	
	/** 是否支付 **/
	private int isPay;
	

	
	/** 附加状态 **/
	private int additionalStatus;
	
	public int getAdditionalStatus() {
		return additionalStatus;
	}

	public void setAdditionalStatus(int additionalStatus) {
		this.additionalStatus = additionalStatus;
	}

	/** 作业结束时间 */
	private String workEndTime;
	
	/** 需求机器数量 */
	private int demandMachineSum;
	
	/** 我的机器数量 */
	private int myMachineSum;
	
	
	/** 是否有标注  0 没有表示     1  有标注 */
	private String more;
	
	/** 农事信息 */
	private int workId;

	/** 信息id */
	private int id;
	
	/** 订单号 */
	private String no;
	
	/** 联系人姓名 */
	private String linkName;

	/**
	 * linkName and usern both hold a contact name and are set independently; nothing copies one
	 * into the other.
	 */
	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	/** 安全标识   001:安全   002:不安全**/
	private int safeStatus;
	
	/** 当前状态 **/
	private int quoteStatus; 
	
	/** 请求状态    1有请求    0 没有请求 **/
	private int farmStatus; 
	
	/** 联系人 **/
	private String usern;
	
	/** 作业开始时间 */
	private String  workBeginTime;
	
	/** 作业预计到达时间 */
	private String  arrivalDate;

	/** 剩余天数 **/
	private int leftDay; 
	
	/** 地址 **/
	private String address; 
	
	/** 我的报价 **/
	private int myPrice;
	
	/** 作业状态  **/
	private String statusName;
	
	/** 备注  **/
	private String remark;
	
	/** 农机需要总亩数 **/
	private int muSum; 
	
	/** 农机报价 **/
	private int muPrice;
	
	/** 预计作业总亩数   **/
	private int myMuSum; 
	
	/**
	 * Free-form tag text kept apart from remark; neither setter touches the other field.
	 */
	private String remarkTags;  
	
	
	/** 农户ID **/
	private int farmId;
	
	/** 农户手机号 **/
	private String farmMobile;
	
	
	
	
	
	
	public String getRemarkTags() {
		return remarkTags;
	}

	public void setRemarkTags(String remarkTags) {
		this.remarkTags = remarkTags;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getWorkEndTime() {
		return workEndTime;
	}

	public void setWorkEndTime(String workEndTime) {
		this.workEndTime = workEndTime;
	}

	/**
	 * Demanded and offered machine counts are separate ints; nothing checks myMachineSum against
	 * demandMachineSum.
	 */
	public int getDemandMachineSum() {
		return demandMachineSum;
	}

	public void setDemandMachineSum(int demandMachineSum) {
		this.demandMachineSum = demandMachineSum;
	}

	public int getMyMachineSum() {
		return myMachineSum;
	}

	public void setMyMachineSum(int myMachineSum) {
		this.myMachineSum = myMachineSum;
	}

	/**
	 * myMuSum is kept apart from muSum, so a planned acre count larger or smaller than the total
	 * is stored as given.
	 */
	public int getMyMuSum() {
		return myMuSum;
	}

	public void setMyMuSum(int myMuSum) {
		this.myMuSum = myMuSum;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}

	/**
	 * Per the field note 1 means a request exists and 0 means none, which is also the value before
	 * the setter runs.
	 */
	public int getFarmStatus() {
		return farmStatus;
	}

	public void setFarmStatus(int farmStatus) {
		this.farmStatus = farmStatus;
	}

	/**
	 * Unlike farmStatus, this 0 or 1 marker is a String, so an unset instance returns null instead
	 * of "0".
	 */
	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public int getQuoteStatus() {
		return quoteStatus;
	}

	public void setQuoteStatus(int quoteStatus) {
		this.quoteStatus = quoteStatus;
	}

	/**
	 * Reads num, whose declaration sits further down; placing a field after the methods that use
	 * it is legal Java.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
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

	private String num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWorkBeginTime() {
		return workBeginTime;
	}

	public void setWorkBeginTime(String workBeginTime) {
		this.workBeginTime = workBeginTime;
	}

	public int getLeftDay() {
		return leftDay;
	}

	public void setLeftDay(int leftDay) {
		this.leftDay = leftDay;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getMuSum() {
		return muSum;
	}

	public void setMuSum(int muSum) {
		this.muSum = muSum;
	}

	public int getMuPrice() {
		return muPrice;
	}

	public void setMuPrice(int muPrice) {
		this.muPrice = muPrice;
	}

	public int getMyPrice() {
		return myPrice;
	}

	public void setMyPrice(int myPrice) {
		this.myPrice = myPrice;
	}

	/**
	 * As an int, the 001 and 002 codes in the field note are stored as 1 and 2.
	 */
	public int getSafeStatus() {
		return safeStatus;
	}

	public void setSafeStatus(int safeStatus) {
		this.safeStatus = safeStatus;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * Payment flag kept as an int; it reads 0 until set.
	 */
	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	/**
	 * no is a String distinct from num, and the two are set through separate setters.
	 */
	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}
	
	
}
