/*
 * Static values shared across the app: the map that screens pass objects through, result codes and
 * messages, and a URL read from SystemConfig. GeocodingApi.LOCAL_URL is read when that nested
 * class is first used, so the properties file must be readable by then.
 */
package com.dorsara.platform.constans;

import com.dorsara.platform.config.SystemConfig;

import java.util.HashMap;

/**
 * 平台常量
 */
public class PlatformConstans {

	/**
	 * 界面之间传递的对象
	 */
	public static HashMap<String, Object> OBJECT_MAP = new HashMap<String, Object>();

	/**
	 * 结果代码及提示
	 */
	public static class CodeFactroy {
		public static final String CODE_SUCCESS = "1";
		public static final String CODE_FAILURE = "0";
		public static final String CODE_SERVER_ERROR = "-1";
		/** 成功, 但余额不足 */
		public static final String SUCCESS_NO = "2";
		public static final String LOAD_MSG = "正在加载...";
		public static final String LOAD_FINISH_MSG = "全部数据加载完毕";
	}

	/**
	 * 公共参数
	 */
	public static class CommParams {
		/** 登录后要打开的界面 */
		public static Class<?> loginToClass;
	}

	/**
	 * 周边检索
	 */
	public static class GeocodingApi {
		/**
		 * Null if the key is missing. If the file cannot be read, class initialization of
		 * GeocodingApi fails.
		 */
		public static String LOCAL_URL = SystemConfig.get("sys.url.poi");
	}

	public static class UserContants {
		/** 弹出框背景透明度 */
		public static final float DIALOG_BACKGROUND_ALPHA = 0.5f;
	}
}
