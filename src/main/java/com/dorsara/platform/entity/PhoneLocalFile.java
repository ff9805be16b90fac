package com.dorsara.platform.entity;

/**
 * 本地文件(下载中或已下载)
 */
public class PhoneLocalFile {

	private int bizId;

	private String bizType;

	private int fileId;

	private String fileType;

	private String fileName;

	/** 服务器上的下载路径 */
	private String downPath;

	/** 本地保存路径 */
	private String filePath;

	/** 是否加密 0否 1是 */
	private int encrypted;

	/** 下载状态 0未下载 */
	private int state;

	/** 是否已下载完成 */
	private boolean isFile;

	/** 文件总长度 */
	private long totalLength;

	/** 下载进度 0-100 */
	private int process;

	public void setBizId(int bizId) {
		this.bizId = bizId;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setEncrypted(int encrypted) {
		this.encrypted = encrypted;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setIsFile(boolean isFile) {
		this.isFile = isFile;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}
}
