/*
 * Holds one quote as a mutable bean of an int id, an int mushu, and String price, ariveData and
 * machineSum, all read and written unchanged by plain accessors.
 */
package com.dorsara.system.activity.entity;

public class MachinerQuote {
	private int id;
	/**
	 * mushu is numeric while price and machineSum are text, so combining them needs a parse of the
	 * strings.
	 */
	private int mushu;
	private String price;
	private String ariveData;
	private String machineSum;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMushu() {
		return mushu;
	}
	public void setMushu(int mushu) {
		this.mushu = mushu;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAriveData() {
		return ariveData;
	}
	public void setAriveData(String ariveData) {
		this.ariveData = ariveData;
	}

	public String getMachineSum() {
		return machineSum;
	}

	public void setMachineSum(String machineSum) {
		this.machineSum = machineSum;
	}
}
