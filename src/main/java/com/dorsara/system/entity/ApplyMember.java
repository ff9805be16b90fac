/*
 * Carries one applicant's submitted details as nine plain String fields, each read and written
 * only through its own getter and setter. Nothing here checks, parses or links any value, so a
 * setter stores null or any text exactly as given and a getter returns it unchanged.
 */
package com.dorsara.system.entity;

public class ApplyMember {

	/**
	 * 申请跟工利益用户信息
	 *
	 */

	/** 跟工利益申请姓名 */
	private String name;
	
	/** 申请记录ID **/
	private String statusid;

	/** 证件图片 **/
	private String cardimg;
	
	/** 是否有驾照**/
	private String isdriver;
	
	/** 驾照图片 **/
	private String driverimg;
	
	
	/** 申请的用户性别 **/
	private String sex;
	
	/** 申请的用户身份证 **/
	private String cardid;
	
	/** 申请的用户证件照 **/
	private String background;
	
	/** 证件照文件名 **/
	private String backname;
	
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatusid() {
		return statusid;
	}

	public void setStatusid(String statusid) {
		this.statusid = statusid;
	}

	public String getCardimg() {
		return cardimg;
	}

	public void setCardimg(String cardimg) {
		this.cardimg = cardimg;
	}

	public String getIsdriver() {
		return isdriver;
	}

	/**
	 * The driver flag is free text and is not tied to driverimg; setting one never clears or
	 * checks the other.
	 */
	public void setIsdriver(String isdriver) {
		this.isdriver = isdriver;
	}

	public String getDriverimg() {
		return driverimg;
	}

	public void setDriverimg(String driverimg) {
		this.driverimg = driverimg;
	}

	
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
    
	public String getBackname() {
		return backname;
	}

	/**
	 * Stored apart from background, so replacing the photo does not update its file name.
	 */
	public void setBackname(String backname) {
	
		this.backname = backname;
		
	}
	
	
}
