/*
 * The attachment the server saved, as a path and a file name; headPicUpload reads one from the
 * upload response.
 */
package com.dorsara.system.model;

/**
 * 服务器保存的附件: /upload/ + pathName + fileName
 */
public class AttachmentInfo {

	private String pathName;

	private String fileName;

	public String getPathName() {
		return pathName;
	}

	public String getFileName() {
		return fileName;
	}
}
