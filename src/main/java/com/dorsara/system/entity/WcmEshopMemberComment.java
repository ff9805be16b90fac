/*
 * Declares a single private score string and a long constant, with no methods.
 */
package com.dorsara.system.entity;

public class WcmEshopMemberComment {

	/** 序列号. */
	private static final long serialVersionUID = 8265099875621634203L;

	/** 评分 */
	private String score;

	}
