/*
 * Fetches weather for a named city from two server actions and maps the JSON reply into model
 * objects. getWeatherInfo2 builds one forecast object from nested paths under data.weather, while
 * getWeatherInfo reads a flat list from "list". Both return null when the reply reports errors or
 * is the host-resolution text.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;

import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.activity.entity.WeatherForecastCityInfo;
import com.dorsara.system.activity.entity.WeatherForecastInfo;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.model.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

public class WeatherControlService extends BaseControlService {
	
	
	public static WeatherForecastCityInfo getWeatherInfo2(Context context,String cityName){
		WeatherForecastCityInfo winfo = new WeatherForecastCityInfo();
		try {
			HttpJSONSynClient http=new HttpJSONSynClient(context);
			http.setUrl("sxls/comm/getweatherInfoJson.action");
			http.putParam("areaName", cityName);
			http.putParam("beanStyleName", "true");
			http.post();
			
			// An error reply and a thrown exception both produce null.
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				winfo = null;
			} else {
				// The current conditions come from data.weather.c. Only when that object is
				// present are the f0 text and the f1 forecast list read and attached to it, so a
				// missing c yields null.
				winfo=http.getObject(WeatherForecastCityInfo.class, "data.weather.c");
				
				if(winfo!=null){
					String f0=http.getObject(String.class, "data.weather.f.f0");
					winfo.setF0(f0);
					List<WeatherForecastInfo> wlist=http.getList(WeatherForecastInfo.class, "data.weather.f.f1");
					winfo.setWlist(wlist);
				}
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			winfo = null;
		}
		
		return winfo;
		
	}
	
	public static List<WeatherInfo> getWeatherInfo(Context context,String cityName){
		// If an exception occurs before the list is replaced, this empty list is returned, whereas
		// an error reply returns null, so callers must handle both empty and null.
		List<WeatherInfo> winfos = new ArrayList<WeatherInfo>();
		try {
			HttpJSONSynClient http=new HttpJSONSynClient(context);
			http.setUrl("/phone/weatherInfoAction.action");
			http.putParam("cityName", cityName);
			http.post();
			
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				winfos = null;
			} else {
				winfos=http.getList(WeatherInfo.class, "list");
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return winfos;
		
	}
	

}
