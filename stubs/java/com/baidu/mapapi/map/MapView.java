// Stands for the Baidu map SDK's map view: a plain view that draws the markers and "you are here" over a flat ground.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws every marker as a red circle and the location as a blue one, ignoring marker icons, which
 * Baidu's view draws. Touches give only taps and drags, with no pinch zoom as in Baidu's map, and
 * onResume and onPause do nothing.
 */
public class MapView extends ViewGroup {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX;
	private float downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The plain map has no zoom buttons to show. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// the info window stands centred above its point
		InfoWindow window = map.infoWindow;
		if (window != null) {
			View v = window.view;
			Point p = map.getProjection().toScreenLocation(window.position);
			int left = p.x - v.getMeasuredWidth() / 2;
			int top = p.y - v.getMeasuredHeight() + window.yOffset;
			v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(70, 90, 60) : Color.rgb(240, 236, 226));
		Projection projection = map.getProjection();
		float r = 8 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.RED);
		for (Marker marker : map.markers) {
			Point p = projection.toScreenLocation(marker.getPosition());
			canvas.drawCircle(p.x, p.y, r, paint);
		}
		MyLocationData me = map.myLocationData;
		if (map.myLocationEnabled && me != null) {
			paint.setColor(Color.BLUE);
			Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
			canvas.drawCircle(p.x, p.y, r, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (Math.abs(dx) + Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				map.click(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
			} else {
				map.drag(dx, dy);
			}
		}
		return true;
	}
}
