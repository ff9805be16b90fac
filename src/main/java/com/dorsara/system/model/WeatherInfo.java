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

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTempature() {
		return tempature;
	}

	public void setTempature(String tempature) {
		this.tempature = tempature;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}

	public String getFengli() {
		return fengli;
	}

	public void setFengli(String fengli) {
		this.fengli = fengli;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
