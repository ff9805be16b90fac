package com.dorsara.platform.activity;

import java.io.Serializable;

/**
 * A tag: shown by TagView in a TagListView or CheckListView. noChecked marks a tag that can't be
 * toggled.
 */
public class Tag implements Serializable {

	private int id;
	private String title;
	private boolean checked;
	private boolean noChecked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isNoChecked() {
		return noChecked;
	}

	public void setNoChecked(boolean noChecked) {
		this.noChecked = noChecked;
	}
}
