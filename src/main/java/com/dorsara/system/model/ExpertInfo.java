/*
 * An expert's profile: IM account, name, avatar, area, remark, focus and accept counts, star level
 * and status, all read-only.
 */
package com.dorsara.system.model;

/**
 * 专家
 */
public class ExpertInfo {

	/** 即时通讯账号 */
	private String usern;

	private String realName;

	private String headImg;

	private String areaName;

	private String remark;

	/** 关注数 */
	private int focusCount;

	/** 采纳数 */
	private int acceptCount;

	private String starLevel;

	/** 267: 在线 */
	private int status;

	/**
	 * Pass this to IMHelper.startConversation to chat with the expert; a null or empty value makes
	 * it show a toast instead of opening the chat.
	 */
	public String getUsern() {
		return usern;
	}

	public String getRealName() {
		return realName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getRemark() {
		return remark;
	}

	public int getFocusCount() {
		return focusCount;
	}

	public int getAcceptCount() {
		return acceptCount;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public int getStatus() {
		return status;
	}
}
