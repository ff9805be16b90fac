/*
 * One city's forecast: a publication time string and a list of daily WeatherForecastInfo entries.
 * Either may be null if never set.
 */
package com.dorsara.system.activity.entity;

import java.util.List;

/**
 * 城市天气预报
 */
public class WeatherForecastCityInfo {

	/** 发布时间 */
	private String f0;

	/** 各天预报 */
	private List<WeatherForecastInfo> wlist;

	public String getF0() {
		return f0;
	}

	public void setF0(String f0) {
		this.f0 = f0;
	}

	public List<WeatherForecastInfo> getWlist() {
		return wlist;
	}

	public void setWlist(List<WeatherForecastInfo> wlist) {
		this.wlist = wlist;
	}
}
