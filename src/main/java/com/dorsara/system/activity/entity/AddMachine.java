/*
 * Plain holder of one machine a member adds: type and brand, each as an id plus a name, a count, a
 * model and an alias.
 */
package com.dorsara.system.activity.entity;

/**
 * 会员的农机(类型、品牌、数量)
 */
public class AddMachine {

	private int typeId;

	private String typeName;

	private int brandId;

	private String brandName;

	/** 数量 */
	private int math;

	/** 型号 */
	private String model;

	/** 别名 */
	private String alias;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * The count is stored as given; nothing here checks that it is positive.
	 */
	public int getMath() {
		return math;
	}

	public void setMath(int math) {
		this.math = math;
	}

	/**
	 * The model is write-only in this class, since no getter exists for it.
	 */
	public void setModel(String model) {
		this.model = model;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
