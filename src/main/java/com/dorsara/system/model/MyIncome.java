/*
 * One income or expense entry: date-time, reason, amount and category, all kept as text with
 * getters only.
 */
package com.dorsara.system.model;

/**
 * 收入支出记录
 */
public class MyIncome {

	private String dateTime;

	private String reason;

	private String count;

	private String category;

	public String getDateTime() {
		return dateTime;
	}

	public String getReason() {
		return reason;
	}

	public String getCount() {
		return count;
	}

	public String getCategory() {
		return category;
	}
}
