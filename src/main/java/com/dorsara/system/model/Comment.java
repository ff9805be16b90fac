/*
 * Plain mutable holder whose fields are each read and written only through their own getter and
 * setter, with no checks or derived values. No field is tied to another, so a caller must set
 * related fields such as memberId and dataId itself. A field left unset keeps the Java default:
 * null for strings, 0 for ints and 0.0 for doubles.
 */
package com.dorsara.system.model;

public class Comment {
	private String usern;
	private String addDate;
	private String machinerName;
	private String content;
	/**
	 * The four scores are doubles and accept any value, negatives included; no scale or range is
	 * enforced here.
	 */
	private double chargeScore;
	private double timelyScore;
	private double exactScore;
	private double trueScore;
	private String jscontent;
	private int memberId;
	private String workTypeName;
	private String workType;
	private int dataId;
	/**
	 * Both update dates, like addDate, are kept as strings, so their format is whatever the caller
	 * supplies, and nothing here parses or compares them.
	 */
	private String updateDateZzh;
	private String updateDateJs;
	private int id;
	/**
	 * isPay is a plain int; any value is stored, and a record that never had it set reads as 0.
	 */
	private int isPay;
	private String zzhcontent;
	private String tags;
	/**
	 * amount is text rather than a number, so a caller must parse it before doing any arithmetic
	 * with it.
	 */
	private String amount;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTags() {
		return tags;
	}

	public void setZzhcontent(String zzhcontent) {
		this.zzhcontent = zzhcontent;
	}

	public String getZzhcontent() {
		return zzhcontent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setUpdateDateJs(String updateDateJs) {
		this.updateDateJs = updateDateJs;
	}

	public String getUpdateDateJs() {
		return updateDateJs;
	}

	public void setUpdateDateZzh(String updateDateZzh) {
		this.updateDateZzh = updateDateZzh;
	}

	public String getUpdateDateZzh() {
		return updateDateZzh;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getDataId() {
		return dataId;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getWorkType() {
		return workType;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public void setJscontent(String jscontent) {
		this.jscontent = jscontent;
	}

	public String getJscontent() {
		return jscontent;
	}

	public double getTrueScore() {
		return trueScore;
	}

	public void setTrueScore(double trueScore) {
		this.trueScore = trueScore;
	}

	public double getExactScore() {
		return exactScore;
	}

	public void setExactScore(double exactScore) {
		this.exactScore = exactScore;
	}

	public double getTimelyScore() {
		return timelyScore;
	}

	public void setTimelyScore(double timelyScore) {
		this.timelyScore = timelyScore;
	}

	public double getChargeScore() {
		return chargeScore;
	}

	public void setChargeScore(double chargeScore) {
		this.chargeScore = chargeScore;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMachinerName() {
		return machinerName;
	}

	public void setMachinerName(String machinerName) {
		this.machinerName = machinerName;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}

}
