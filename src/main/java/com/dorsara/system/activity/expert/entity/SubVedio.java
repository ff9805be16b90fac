package com.dorsara.system.activity.expert.entity;

/**
 * 专家发布的视频
 */
public class SubVedio {

	private String title;

	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
