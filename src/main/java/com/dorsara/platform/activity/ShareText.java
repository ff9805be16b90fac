package com.dorsara.platform.activity;

import java.io.Serializable;

/**
 * Share content. For ShareWeinXinActivity type 1 is Moments and 0 a friend; the expert pages set 1-3
 * (news, video, article).
 */
public class ShareText implements Serializable {

	private String title;
	private String content;
	private String url;
	private String img;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
