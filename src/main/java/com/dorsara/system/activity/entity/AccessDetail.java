/*
 * Holds one detail record as six String fields, four scores plus content and tagsName, each
 * reached through a plain getter and setter with no validation or conversion; it implements
 * Serializable so instances can be written out by Java serialization.
 */
package com.dorsara.system.activity.entity;

import java.io.Serializable;

public class AccessDetail implements Serializable{
	/**
	 * Scores are stored as text, so a caller must parse them before comparing or summing them;
	 * null or non-numeric input is kept exactly as given.
	 */
	private String trueScore;
	private String exactScore;
	private String timelyScore;
	private String chargeScore;
	private String content;
	private String tagsName;
	public String getTrueScore() {
		return trueScore;
	}
	public void setTrueScore(String trueScore) {
		this.trueScore = trueScore;
	}
	public String getExactScore() {
		return exactScore;
	}
	public void setExactScore(String exactScore) {
		this.exactScore = exactScore;
	}
	public String getTimelyScore() {
		return timelyScore;
	}
	public void setTimelyScore(String timelyScore) {
		this.timelyScore = timelyScore;
	}
	public String getChargeScore() {
		return chargeScore;
	}
	public void setChargeScore(String chargeScore) {
		this.chargeScore = chargeScore;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTagsName() {
		return tagsName;
	}
	public void setTagsName(String tagsName) {
		this.tagsName = tagsName;
	}
	
	
}
