/*
 * Plain mutable holder of counts and a balance, read and written only through getters and setters
 * with no checks. The counts are ints that default to 0, while balance is a String that stays null
 * until set and must be parsed before any arithmetic.
 */
package com.dorsara.system.model;

public class Params {
	private int id;
	private int land_num;
	private String balance;
	private int ticket_num;
	private int now_score;
	private int machine_num;

	public int getMachine_num() {
		return machine_num;
	}

	public void setMachine_num(int machine_num) {
		this.machine_num = machine_num;
	}

	public void setLand_num(int land_num) {
		this.land_num = land_num;
	}

	public int getLand_num() {
		return land_num;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalance() {
		return balance;
	}

	public void setTicket_num(int ticket_num) {
		this.ticket_num = ticket_num;
	}

	public int getTicket_num() {
		return ticket_num;
	}

	public void setNow_score(int now_score) {
		this.now_score = now_score;
	}

	public int getNow_score() {
		return now_score;
	}

	/**
	 * Declared after the other accessors but behaves like the other int fields, defaulting to 0
	 * until set.
	 */
	private int coin_account;

	public int getCoin_account() {
		return coin_account;
	}

	public void setCoin_account(int coin_account) {
		this.coin_account = coin_account;
	}
}
