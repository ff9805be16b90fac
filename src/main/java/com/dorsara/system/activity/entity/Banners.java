package com.dorsara.system.activity.entity;

/**
 * 首页轮播图(本地表 Banners)
 */
public class Banners {

	private int id;

	/** 图片地址 */
	private String picurl;

	/** 跳转地址 */
	private String url;

	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
