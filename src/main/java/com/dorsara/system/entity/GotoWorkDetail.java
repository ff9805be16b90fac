/*
 * Carries one listing's display data: an int work id plus eight String fields for the member,
 * price, age, status, rating, area and comment count, each exposed through a plain getter and
 * setter with no checks.
 */
package com.dorsara.system.entity;

public class GotoWorkDetail {

	/** 实训信息ID */
	private int workId;
	
	/** 农户用户名 */
	private String memberName;
	
	/** 计费价格 */
	private String price;

	/** 农户的图像 */
	private String headImg;

	/** 农户年龄 */
	private String age;
	
	/** 农户实名认证状态  */
	private String rzStatus;
	
	/** 平均评价   */
	private String star;
	
	/** 作业地址  */
	private String workArea;
	
	/** 评价数   */
	
	private String commentNum;
	
	
	
	

	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * workId is the only primitive field, so an instance whose setter was never called reports 0
	 * rather than null.
	 */
	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getRzStatus() {
		return rzStatus;
	}

	public void setRzStatus(String rzStatus) {
		this.rzStatus = rzStatus;
	}

	/**
	 * Rating, price, age and comment count are held as text, so any numeric parsing or formatting
	 * happens outside this class.
	 */
	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getWorkArea() {
		return workArea;
	}

	public void setWorkArea(String workArea) {
		this.workArea = workArea;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	
	
	
}
