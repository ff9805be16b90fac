/*
 * A data holder for a posted video's title and its url string.
 */
package com.dorsara.system.activity.expert.entity;

/**
 * 专家发布的视频
 */
public class SubVedio {

	private String title;

	private String url;
}
