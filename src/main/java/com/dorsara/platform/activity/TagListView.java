/*
 * Builds one TagView per Tag and arranges them in wrapping rows. setTags rebuilds the child views
 * from the given list and sends each click through onTagViewClick to the listener. onMeasure and
 * onLayout run the same row-breaking walk over the children, with the same gap between tags and
 * between rows, so the layout matches the measured height. Subclasses can override onTagViewClick
 * and can read the protected tags list.
 */
package com.dorsara.platform.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag list: the tags flow left to right and wrap into rows.
 */
public class TagListView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	protected List<Tag> tags = new ArrayList<Tag>();
	private OnTagClickListener onTagClickListener;
	private int spacing;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 8 dp to pixels, rounded to the nearest pixel: at density 2.0 this is (int) 16.5
		// = 16, and at density 1.5 it is (int) 12.5 = 12.
		spacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.onTagClickListener = onTagClickListener;
	}

	/**
	 * Shows the list as given; the tags stay the caller's objects.
	 */
	public void setTags(List<Tag> tags) {
		// A null list becomes an empty one, so the loop below adds no views and getTags still
		// returns a list.
		this.tags = tags == null ? new ArrayList<Tag>() : tags;
		// Each call throws away the old children and builds new ones. A later change to a Tag
		// object does not redraw its view by itself.
		removeAllViews();
		for (Tag tag : this.tags) {
			final TagView tagView = new TagView(getContext());
			tagView.setTagItem(tag);
			tagView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagViewClick(tagView);
				}
			});
			addView(tagView);
		}
	}

	public List<Tag> getTags() {
		return tags;
	}

	protected void onTagViewClick(TagView tagView) {
		if (onTagClickListener != null) {
			// The listener gets the caller's own Tag object, so changing it also changes the
			// caller's list.
			onTagClickListener.onTagClick(tagView, tagView.getTagItem());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int used = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// A child moves to a new row only if the current row already holds a tag. A tag wider
			// than the whole row therefore gets a row of its own and never leaves an empty row
			// above it.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// Subtracting spacing removes the gap added after the row's last tag, so used ends as
			// the right edge of the widest row.
			used = Math.max(used, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int height = y + rowHeight + getPaddingBottom();
		// When the parent sets no width limit, the view reports the width of its widest row plus
		// the right padding.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = used + getPaddingRight();
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			// This must keep the same break rule as onMeasure. Otherwise the laid-out rows would
			// not fit the measured height.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
