package org.anddev.andengine.sensor.accelerometer;

/**
 * Stand-in for AndEngine GLES1: one accelerometer reading (m/s^2 along the device's x, y and z
 * axes), copied from an android SensorEvent's values.
 */
public class AccelerometerData {
	private final float[] mValues = new float[3];

	public AccelerometerData(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, Math.min(pValues.length, this.mValues.length));
	}

	public float getX() {
		return this.mValues[0];
	}

	public float getY() {
		return this.mValues[1];
	}

	public float getZ() {
		return this.mValues[2];
	}
}
