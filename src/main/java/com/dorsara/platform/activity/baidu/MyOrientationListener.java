/*
 * Reads the deprecated orientation sensor at UI rate. start registers this object, onSensorChanged
 * filters the azimuth in values[0], and stop unregisters it. stop does nothing unless start ran
 * first. On a device without the sensor, no heading is ever reported.
 */
package com.dorsara.platform.activity.baidu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Orientation sensor: reports the heading (0-360, clockwise from north) when it turns by more than a
 * degree.
 */
public class MyOrientationListener implements SensorEventListener {

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}

	private Context context;
	private SensorManager sensorManager;
	private OnOrientationListener onOrientationListener;
	/**
	 * Holds the heading of the previous event, not of the last report, because it is updated on
	 * every event. Steps of 10.0, 10.8 and 11.6 differ by 0.8 each, so none of them is reported.
	 */
	private float lastX;

	public MyOrientationListener(Context context) {
		this.context = context;
	}

	public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
		this.onOrientationListener = onOrientationListener;
	}

	@SuppressWarnings("deprecation")
	public void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		// The difference does not wrap at 360. A step from 359.5 to 0.5 counts as 359 degrees and
		// is reported.
		if (Math.abs(x - lastX) > 1.0f && onOrientationListener != null) {
			onOrientationListener.onOrientationChanged(x);
		}
		lastX = x;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
