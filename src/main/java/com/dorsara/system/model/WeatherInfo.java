/*
 * One day's weather on top of WeatherForecastInfo: date, weekday, condition, temperature, wind
 * direction and force, and an icon index, all as text.
 */
package com.dorsara.system.model;

import com.dorsara.system.activity.entity.WeatherForecastInfo;

/**
 * 一天的天气
 */
public class WeatherInfo extends WeatherForecastInfo {

	private String date;

	private String week;

	private String type;

	private String tempature;

	private String fengxiang;

	private String fengli;

	/** 天气图标序号 */
	private String img;

	public String getDate() {
		return date;
	}

	public String getWeek() {
		return week;
	}

	public String getType() {
		return type;
	}

	public String getTempature() {
		return tempature;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public String getFengli() {
		return fengli;
	}

	/**
	 * The icon index is text, so parse it before using it to pick an icon.
	 */
	public String getImg() {
		return img;
	}
}
