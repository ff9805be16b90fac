package com.dorsara.platform.activity;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of checkable tags: a tap toggles a tag unless it is marked noChecked.
 */
public class CheckListView extends TagListView {

	public CheckListView(Context context) {
		super(context);
	}

	public CheckListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTagViewClick(TagView tagView) {
		Tag tag = tagView.getTagItem();
		if (!tag.isNoChecked()) {
			tag.setChecked(!tag.isChecked());
			tagView.setChecked(tag.isChecked());
		}
		super.onTagViewClick(tagView);
	}

	/**
	 * 已选中的标签
	 */
	public List<Tag> getSeleteTag() {
		List<Tag> selete = new ArrayList<Tag>();
		for (Tag tag : tags) {
			if (tag.isChecked()) {
				selete.add(tag);
			}
		}
		return selete;
	}
}
