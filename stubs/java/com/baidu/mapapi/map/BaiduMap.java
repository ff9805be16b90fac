// Stands for the Baidu map SDK's map: keeps markers, centre, zoom and info window, and calls the listeners set on it.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state that MapView draws and lays out, and turns its taps and drags into listener
 * calls. Unlike Baidu's map, it never calls onMapPoiClick, and it stores the
 * setMyLocationConfigeration value without ever drawing with it.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	// the SDK's start: Beijing at zoom 12
	MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	int mapType = MAP_TYPE_NORMAL;
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	MyLocationConfiguration myLocationConfiguration;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	/** Only markers are drawn on this map; other options are refused. */
	public Marker addOverlay(OverlayOptions options) {
		// Any other OverlayOptions subclass throws ClassCastException on this cast, where Baidu's
		// map draws polylines, polygons and text as well.
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void clear() {
		markers.clear();
		hideInfoWindow();
		view.invalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.addView(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/** Moves at once; the listener hears start, change and finish in turn. */
	public void animateMapStatus(MapStatusUpdate update) {
		MapStatus old = status;
		status = new MapStatus(update.status.target != null ? update.status.target : old.target,
				update.status.zoom > 0 ? update.status.zoom : old.zoom);
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(old);
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
		view.requestLayout();
		view.invalidate();
	}

	public Projection getProjection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}

	/** A tap at view pixel (x, y): the top marker within reach, else the map. */
	void click(float x, float y, float reach) {
		Projection projection = getProjection();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Point p = projection.toScreenLocation(markers.get(i).getPosition());
			if (Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(markers.get(i));
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(x, y));
		}
	}

	/** A drag by (dx, dy) pixels moves the centre with it. */
	void drag(float dx, float dy) {
		LatLng target = getProjection().fromScreenLocation(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
		animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).build()));
	}
}
