/*
 * Carries the outcome of a data operation back to the caller. The code and message are given to
 * the constructor, and the optional result object is attached afterwards.
 */
package com.dorsara.platform.activity.utils;

/**
 * 数据操作结果: 结果代码(PlatformConstans.CodeFactroy)、提示信息和返回对象
 */
public class DataControlResult {

	private String resultCode;

	private String resultMessage;

	/**
	 * Stays null unless setResultObject is called. Because it is typed as Object, reading it needs
	 * a cast to the stored type.
	 */
	private Object resultObject;

	public DataControlResult(String resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}
}
