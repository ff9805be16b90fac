/*
 * Read-only holder of one app version: its name, attachment id, download path, and file size as a
 * long.
 */
package com.dorsara.system.activity.entity;

/**
 * 应用版本
 */
public class PhoneCommVersion {

	private String versionName;

	private String attachmentDetailId;

	/** 下载路径 */
	private String pathName;

	private long fileSize;

	public String getVersionName() {
		return versionName;
	}

	public String getAttachmentDetailId() {
		return attachmentDetailId;
	}

	public String getPathName() {
		return pathName;
	}

	public long getFileSize() {
		return fileSize;
	}
}
