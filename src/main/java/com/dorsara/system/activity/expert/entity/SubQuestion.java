/*
 * A data holder for a question's title and content, where only pubType can be set.
 */
package com.dorsara.system.activity.expert.entity;

/**
 * 提问
 */
public class SubQuestion {

	private String title;

	private String content;

	/** 发布类型 */
	private int pubType;

	public void setPubType(int pubType) {
		this.pubType = pubType;
	}
}
