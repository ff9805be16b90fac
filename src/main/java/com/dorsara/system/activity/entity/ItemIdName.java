/*
 * Generic id-and-name item with a selection flag that stays false until set. Maps builds on it.
 */
package com.dorsara.system.activity.entity;

/**
 * id、名称项
 */
public class ItemIdName {

	private int id;

	private String name;

	private boolean selete;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelete() {
		return selete;
	}

	public void setSelete(boolean selete) {
		this.selete = selete;
	}
}
