/*
 * Read-only holder of the prepay id, nonce string, timestamp and signature that a payment request
 * needs.
 */
package com.dorsara.system.activity.entity;

/**
 * 微信支付预支付信息
 */
public class PayWxEntity {

	private String prepayId;

	private String noncestr;

	private String timeStamp;

	private String sign;

	public String getPrepayId() {
		return prepayId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}
}
