/*
 * Mutable bean holding an int id, a name and an int orderno through plain accessors; unset ints
 * read as 0 and an unset name as null.
 */
package com.dorsara.system.activity.entity;

public class Crops {
	private int id;
	private String name;
	private int orderno;
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setOrderno(int orderno) {
		this.orderno = orderno;
	}
	public int getOrderno() {
		return orderno;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	
}
