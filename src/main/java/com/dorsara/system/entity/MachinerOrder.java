/*
 * Carries one row of a work order list as a flat set of fields, filled through setters and read
 * through getters with no logic between them. Ints read 0 and Strings null until set. No member
 * derives, validates or cross-checks another, so related values such as the two acre counts, the
 * two prices or the start and end times stay consistent only if the caller sets them that way.
 */
package com.dorsara.system.entity;

public class MachinerOrder {

	/**
	 * 作业订单列表
	 *
	 */
	
	/** 请求ID */
	private int id;
	
	/** 农事信息ID **/
	private int workId;
	
	/** 当前状态 **/
	private int quoteStatus; 
	
	/** 更多 **/
	private int additionalStatus; 
	
	/** 剩余天数 **/
	private int leftDay; 
	
	/** 地址 **/
	private String address; 
	
	/** 亩数 **/
	private int muSum; 
	
	/** 报价 **/
	private int muPrice;
	
	/** 报价 **/
	private int myPrice;
	
	/** 安全标识   001:安全   002:不安全**/
	private int safeStatus;
	
	/** 作业开始时间 */
	private String  workBeginTime;
	
	/** 作业结束时间 */
	private String  workEndTime;
	
	/** 评价  0 不显示评价按钮  1 显示评价按钮**/
	private String  commentStatus;
	
	/** 联系人 **/
	private String usern;
	
	/** 联系人ID **/
	private int farmId;
	
	/** 联系人电话 **/
	private String farmMobile;
	
	
	/** 序号 **/
	private int idx;
	
	/** 作业状态  **/
	private String statusName;
	
	/** 农机机手期望机器名称 **/
	private String machineName;
	
	/** 农机机手期望机器数量 **/
	private int machineSum;
	
	/** 农事信息描述 **/
	private String description;
	
	/** 亩数 **/
	private int areaNum;
	
	/** 是否默认  0 否     1是 **/
	private int isDefault;
	

	/** 作业名称 */
	private String workName;
	
	
	/** 是否禁用 */
	private String isDisable;
	
	
	
	
	
	/**
	 * isDisable is a String while the similar isDefault flag below is an int, so callers compare
	 * this one as text.
	 */
	public String getIsDisable() {
		return isDisable;
	}

	public void setIsDisable(String isDisable) {
		this.isDisable = isDisable;
	}

	/**
	 * Per the field note 0 means no and 1 yes; an instance whose setter was never called reads 0.
	 */
	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * areaNum and muSum both carry an acre count but are separate fields; setting one leaves the
	 * other unchanged.
	 */
	public int getAreaNum() {
		return areaNum;
	}

	public void setAreaNum(int areaNum) {
		this.areaNum = areaNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public int getMachineSum() {
		return machineSum;
	}

	public void setMachineSum(int machineSum) {
		this.machineSum = machineSum;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public int getAdditionalStatus() {
		return additionalStatus;
	}

	public void setAdditionalStatus(int additionalStatus) {
		this.additionalStatus = additionalStatus;
	}

	public String getWorkEndTime() {
		return workEndTime;
	}

	public void setWorkEndTime(String workEndTime) {
		this.workEndTime = workEndTime;
	}

	/**
	 * The flag is text, so the field note's 0 and 1 are compared as the strings "0" and "1", not
	 * as numbers.
	 */
	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getUsern() {
		return usern;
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

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Both times are plain strings; nothing here parses them or checks that the start comes before
	 * workEndTime.
	 */
	public String getWorkBeginTime() {
		return workBeginTime;
	}

	public void setWorkBeginTime(String workBeginTime) {
		this.workBeginTime = workBeginTime;
	}

	public int getQuoteStatus() {
		return quoteStatus;
	}

	public void setQuoteStatus(int quoteStatus) {
		this.quoteStatus = quoteStatus;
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

	/**
	 * muPrice and myPrice share the same field note but are independent values, and no total is
	 * computed here from price and acres.
	 */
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
	 * Being an int, the codes 001 and 002 from the field note are held as 1 and 2, since an int
	 * keeps no leading zeros.
	 */
	public int getSafeStatus() {
		return safeStatus;
	}

	public void setSafeStatus(int safeStatus) {
		this.safeStatus = safeStatus;
	}

	
}
