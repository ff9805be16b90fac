/*
 * Holds one score entry as three String fields with plain accessors. It is Serializable without a
 * declared serialVersionUID, so the runtime derives one from the class shape, and any field change
 * alters it.
 */
package com.dorsara.system.entity;

import java.io.Serializable;

public class Score implements Serializable {

	/** 实际积分 */
	private String realScore;
	
	/** 积分原因 */
	private String reason;
	
	/** 积分时间 */
	private String scoreDate;

	public String getScoreDate() {
		return scoreDate;
	}

	public void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}

	public String getRealScore() {
		return realScore;
	}

	public void setRealScore(String realScore) {
		this.realScore = realScore;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	
	
}
