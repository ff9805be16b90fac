/*
 * Describes one uploaded file by its extension and original name; headPicUpload sends a list of
 * these with the streams.
 */
package com.dorsara.system.model;

/**
 * 上传文件的信息
 */
public class PhoneUploadFileInfo {

	/** 扩展名 */
	private String fileType;

	private String originalName;

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}
}
