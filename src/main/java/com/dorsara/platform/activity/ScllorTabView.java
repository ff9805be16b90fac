package com.dorsara.platform.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The slider under the tabs: the width split into tabNum parts, the first in the selected colour.
 */
public class ScllorTabView extends View {

	private int tabNum = 1;
	private int selectedColor;
	private int color;
	private Paint paint = new Paint();

	public ScllorTabView(Context context) {
		super(context);
	}

	public ScllorTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabNum(int tabNum) {
		this.tabNum = Math.max(1, tabNum);
		invalidate();
	}

	public void setSelectedColor(int selectedColor, int color) {
		this.selectedColor = selectedColor;
		this.color = color;
		invalidate();
	}

	/**
	 * 3dp high unless the layout says otherwise.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = (float) getWidth() / tabNum;
		for (int i = 0; i < tabNum; i++) {
			paint.setColor(i == 0 ? selectedColor : color);
			canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
		}
	}
}
