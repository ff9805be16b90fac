package com.dorsara.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a list of visibleItems rows of which one is the current item; a tap makes the tapped
 * row current and tells the changing listeners.
 */
public class WheelView extends ListView {

	private int currentItem;

	private int visibleItems = 5;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	/**
	 * Sets the items; the first item becomes current
	 */
	public void setViewAdapter(ListAdapter adapter) {
		setAdapter(adapter);
		currentItem = 0;
		setItemChecked(0, true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects index; the listeners hear of it only when the current item changes
	 */
	public void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		setItemChecked(index, true);
		setSelection(index);
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/**
	 * Number of visible rows: the wheel is as high as that many rows
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			View row = adapter.getView(0, null, this);
			row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(row.getMeasuredHeight() * visibleItems,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
