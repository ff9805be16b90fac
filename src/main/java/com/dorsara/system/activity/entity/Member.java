/*
 * Plain holder of a member's data: login and password, profile, location, and balance. Province,
 * city and area are each kept as an id plus a display name.
 */
package com.dorsara.system.activity.entity;

/**
 * 会员(本地表 Member: 字段名即列名; 服务器返回键 en)
 */
public class Member {

	/**
	 * An int, so a member whose id was never set reads as 0.
	 */
	private int memberId;

	/** 账号(手机号) */
	private String account;

	/**
	 * Kept apart from the account, so the two can differ; nothing here copies one into the other.
	 */
	private String mobile;

	/** 输入的密码 */
	private String password;

	/** 服务器返回的密码 */
	private String pwdJm;

	/** 1: 资料未完善 */
	private int townId;

	/** 即时通讯签名 */
	private String imSig;

	/** 头像 */
	private String imgUrl;

	private String nickName;

	private String realName;

	private int provinceId;

	private String provinceName;

	private int cityId;

	private String cityName;

	private int areaId;

	private String areaName;

	private String address;

	private int userType;

	private int age;

	private int framSum;

	private String weixinNo;

	/** 余额 */
	private String balance;

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The typed password and the password the server returned are separate fields, and neither
	 * setter updates the other.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPwdJm() {
		return pwdJm;
	}

	public void setPwdJm(String pwdJm) {
		this.pwdJm = pwdJm;
	}

	/**
	 * As an int, an unset townId reads as 0, which is a different value from the 1 marked in its
	 * comment.
	 */
	public int getTownId() {
		return townId;
	}

	public void setTownId(int townId) {
		this.townId = townId;
	}

	/**
	 * The signature has a getter but no setter in this class.
	 */
	public String getImSig() {
		return imSig;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Each location level stores its id and its name separately. The setters do not keep the two
	 * consistent, so callers must set both together.
	 */
	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * framSum can be set but has no getter in this class.
	 */
	public void setFramSum(int framSum) {
		this.framSum = framSum;
	}

	public String getWeixinNo() {
		return weixinNo;
	}

	public void setWeixinNo(String weixinNo) {
		this.weixinNo = weixinNo;
	}

	/**
	 * The balance is a read-only string, so it must be parsed before any arithmetic, and it may be
	 * null.
	 */
	public String getBalance() {
		return balance;
	}
}
