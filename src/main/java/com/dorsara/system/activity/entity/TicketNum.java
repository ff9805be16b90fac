/*
 * Read-only coupon counts for each status, unused, used and expired, each 0 until filled.
 */
package com.dorsara.system.activity.entity;

/**
 * 各状态的优惠券张数
 */
public class TicketNum {

	/** 未使用 */
	private int weishiyong;

	/** 已使用 */
	private int yishiyong;

	/** 已过期 */
	private int yiguoqi;

	public int getWeishiyong() {
		return weishiyong;
	}

	public int getYishiyong() {
		return yishiyong;
	}

	public int getYiguoqi() {
		return yiguoqi;
	}
}
