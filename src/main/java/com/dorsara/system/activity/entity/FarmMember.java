/*
 * Member with two extra read-only strings: an avatar address and a work remark.
 */
package com.dorsara.system.activity.entity;

/**
 * 种植户会员
 */
public class FarmMember extends Member {

	/** 头像 */
	private String url;

	/** 作业说明 */
	private String workRemark;

	public String getUrl() {
		return url;
	}

	public String getWorkRemark() {
		return workRemark;
	}
}
