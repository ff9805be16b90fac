/*
 * A recommended member: all Member data plus the avatar url.
 */
package com.dorsara.system.entity;

import com.dorsara.system.activity.entity.Member;

/**
 * 我推荐的会员
 */
public class RecommendDetail extends Member {

	/** 头像 */
	private String url;

	public String getUrl() {
		return url;
	}
}
