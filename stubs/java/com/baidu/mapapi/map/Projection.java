// Stands for the Baidu map SDK's mapping between points of the map and pixels of its view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Web Mercator: at zoom z the world is 256 * 2^z pixels wide, and the map's centre is the view's
 * centre.
 */
public class Projection {

	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng point) {
		double scale = scale();
		double x = (worldX(point.longitude) - worldX(status.target.longitude)) * scale + width / 2.0;
		double y = (worldY(point.latitude) - worldY(status.target.latitude)) * scale + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	LatLng fromScreenLocation(float x, float y) {
		double scale = scale();
		double wx = worldX(status.target.longitude) + (x - width / 2.0) / scale;
		double wy = worldY(status.target.latitude) + (y - height / 2.0) / scale;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
	}

	private double scale() {
		return 256 * Math.pow(2, status.zoom);
	}

	private static double worldX(double lng) {
		return (lng + 180) / 360;
	}

	private static double worldY(double lat) {
		double sin = Math.sin(Math.toRadians(lat));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
