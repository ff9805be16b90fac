// Stands for the Baidu map SDK's marker on a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

	private final LatLng position;
	private final Bundle extraInfo;

	Marker(MarkerOptions options) {
		position = options.position;
		extraInfo = options.extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
