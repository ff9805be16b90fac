/*
 * Area with state for a picker: whether it is chosen, whether all its children are, and how many
 * are chosen, plus its id path separated by commas.
 */
package com.dorsara.system.activity.entity;

/**
 * 可选择的地区
 */
public class AreaCopy extends Area {

	/** 各级id, 逗号分隔 */
	private String nodePath;

	private boolean selete;

	/** 下级全选 */
	private boolean all;

	/** 已选下级数 */
	private int seletedNum;

	/**
	 * The path has a getter but no setter in this class.
	 */
	public String getNodePath() {
		return nodePath;
	}

	public boolean isSelete() {
		return selete;
	}

	public void setSelete(boolean selete) {
		this.selete = selete;
	}

	public boolean isAll() {
		return all;
	}

	public void setAll(boolean all) {
		this.all = all;
	}

	public int getSeletedNum() {
		return seletedNum;
	}

	public void setSeletedNum(int seletedNum) {
		this.seletedNum = seletedNum;
	}
}
