/*
 * Plain holder of one banner: a picture address, a target address and a name. Only the picture
 * address can be set here.
 */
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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
