/*
 * Shows one Tag: setTagItem displays its title and checked state. setChecked turns that state into
 * the view's selected flag and one of two text colours. Padding is fixed in code at 12 dp by 5 dp
 * and text size at 13 sp, so layout attributes for these are overridden.
 */
package com.dorsara.platform.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.valdafen.driver_mobile.R;

/**
 * One tag: a checked tag is drawn highlighted.
 */
public class TagView extends TextView {

	private Tag tag;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int h = dp(12);
		int v = dp(5);
		setPadding(h, v, h, v);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setBackgroundResource(R.drawable.data_tag_bg);
	}

	public void setTagItem(Tag tag) {
		this.tag = tag;
		setText(tag.getTitle());
		setChecked(tag.isChecked());
	}

	public Tag getTagItem() {
		return tag;
	}

	/**
	 * Only the view changes here; the Tag's checked field stays as it was, so the caller must keep
	 * the two in step.
	 */
	public void setChecked(boolean checked) {
		setSelected(checked);
		setTextColor(getResources().getColor(checked ? R.color.data_tag_checked : R.color.data_tag_text));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
