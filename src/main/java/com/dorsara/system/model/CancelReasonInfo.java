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

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
