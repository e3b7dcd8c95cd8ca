package org.anddev.andengine.sensor.accelerometer;

/**
 * Stand-in for AndEngine GLES1: one accelerometer reading, of which callers read the device's x
 * axis (m/s^2), copied from an android SensorEvent's values.
 */
public class AccelerometerData {
	private final float mX;

	public AccelerometerData(final float[] pValues) {
		this.mX = pValues[0];
	}

	public float getX() {
		return this.mX;
	}
}
