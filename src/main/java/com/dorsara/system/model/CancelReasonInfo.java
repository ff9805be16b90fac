/*
 * A reason for cancelling a service, plus a remark, both as read-only text.
 */
package com.dorsara.system.model;

/**
 * 取消服务的理由
 */
public class CancelReasonInfo {

	private String reason;

	private String remark;

	public String getReason() {
		return reason;
	}

	public String getRemark() {
		return remark;
	}
}
