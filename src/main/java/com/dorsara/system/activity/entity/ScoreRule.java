/*
 * Score task with id, name, score and remark; only the name and the score can be read.
 */
package com.dorsara.system.activity.entity;

/**
 * 积分任务
 */
public class ScoreRule {

	private int id;

	private String name;

	private String score;

	private String remark;

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}
}
