/*
 * A data holder with a single private content string and no accessors.
 */
package com.dorsara.system.activity.expert.entity;

/**
 * 专家发布的动态
 */
public class SubDynamic {

	private String content;
}
