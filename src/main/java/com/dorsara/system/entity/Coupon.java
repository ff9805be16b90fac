/*
 * A coupon with name, money amount and validity dates, all kept as text; id has no getter.
 */
package com.dorsara.system.entity;

/**
 * 优惠券
 */
public class Coupon {

	private int id;

	private String name;

	private String money;

	/** 有效期自 */
	private String beginDate;

	/** 有效期至 */
	private String endDate;

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
