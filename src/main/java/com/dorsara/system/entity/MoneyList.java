/*
 * One income or expense record with its type name, date and amount as text; typeId 1 marks income.
 */
package com.dorsara.system.entity;

/**
 * 收支明细
 */
public class MoneyList {

	private String typeName;

	private String addDate;

	/** 1收入 */
	private int typeId;

	private String money;

	public String getTypeName() {
		return typeName;
	}

	public String getAddDate() {
		return addDate;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getMoney() {
		return money;
	}
}
