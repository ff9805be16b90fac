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

	public void setCoinDate(String coinDate) {
		this.coinDate = coinDate;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}
}
