/*
 * One system message with its title, content and the date it was added, all as text.
 */
package com.dorsara.system.model;

/**
 * 系统消息
 */
public class SystemNews {

	private String title;

	private String content;

	private String addDate;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAddDate() {
		return addDate;
	}
}
