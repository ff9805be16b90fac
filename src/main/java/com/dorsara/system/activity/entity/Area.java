/*
 * Plain holder of one region in a hierarchy: its id, name, parent id, level, and the names along
 * its path separated by commas.
 */
package com.dorsara.system.activity.entity;

/**
 * 地区(本地表 Area, 服务器返回键 areas)
 */
public class Area {

	private int id;

	/** 名称 */
	private String value;

	/**
	 * Id of the enclosing region; this class does not check that such a region exists.
	 */
	private int parentId;

	/** 1省 2市 3区县 */
	private int levelId;

	/** 各级名称, 逗号分隔 */
	private String nodeFullName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public String getNodeFullName() {
		return nodeFullName;
	}

	public void setNodeFullName(String nodeFullName) {
		this.nodeFullName = nodeFullName;
	}
}
