package com.dorsara.system.activity.expert.entity;

/**
 * 专家发布的动态
 */
public class SubDynamic {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
