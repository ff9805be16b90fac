/*
 * String result codes matched against server replies, and a static ConcurrentHashMap of files
 * being downloaded that every thread of the process shares.
 */
package com.dorsara.platform.tools.constans;

import com.dorsara.platform.entity.PhoneLocalFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 工具类常量
 */
public class Constans {

	/**
	 * 结果代码: 与 PlatformConstans.CodeFactroy 同值
	 */
	public static class CodeFactory {
		public static final String CODE_SUCCESS = "1";
		public static final String CODE_SERVER_ERROR = "-1";
	}

	/**
	 * 缓存
	 */
	public static class Cache {
		/** 下载中的文件, 键为 "下载序号_文件id" */
		public static Map<String, PhoneLocalFile> downFileMap = new ConcurrentHashMap<String, PhoneLocalFile>();
	}
}
