package com.dorsara.system.activity.expert.entity;

/**
 * 提问
 */
public class SubQuestion {

	private String title;

	private String content;

	/** 发布类型 */
	private int pubType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPubType() {
		return pubType;
	}

	public void setPubType(int pubType) {
		this.pubType = pubType;
	}
}
