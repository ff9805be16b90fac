/*
 * One reward-coin record: its date, reason and coin amount, all kept as text.
 */
package com.dorsara.system.model;

/**
 * 悬赏币记录
 */
public class GoldCoin {

	private String coinDate;

	private String reason;

	private String coin;

	public String getCoinDate() {
		return coinDate;
	}

	public String getReason() {
		return reason;
	}

	public String getCoin() {
		return coin;
	}
}
