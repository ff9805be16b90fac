/*
 * One menu tile: a title, an image address and an image resource id. An isUrl value of 1 marks the
 * address as the image source.
 */
package com.dorsara.system.activity.entity;

/**
 * 发现页菜单
 */
public class GridMenu {

	/** 1: 图片取自 url */
	private int isUrl;

	private String title;

	private String url;

	/** 图片资源id */
	private int urlId;

	public int getIsUrl() {
		return isUrl;
	}

	public void setIsUrl(int isUrl) {
		this.isUrl = isUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The address can be read but not set in this class.
	 */
	public String getUrl() {
		return url;
	}

	public int getUrlId() {
		return urlId;
	}

	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}
}
