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

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getAttachmentDetailId() {
		return attachmentDetailId;
	}

	public void setAttachmentDetailId(String attachmentDetailId) {
		this.attachmentDetailId = attachmentDetailId;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}
