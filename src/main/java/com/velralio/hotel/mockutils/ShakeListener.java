/*
 * Detects shakes from three-axis sensor events and calls OnShakeListenerCallBack.onShake when the
 * change in readings, divided by the elapsed milliseconds and scaled by 10000, reaches 3000.
 */
package com.velralio.hotel.mockutils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeListener implements SensorEventListener {

	public interface OnShakeListenerCallBack {
		public void onShake();

	}

	private OnShakeListenerCallBack callback;

	private float lastX;
	private float lastY;
	private float lastZ;

	private long lastTime;

	// 更新一次，避免频繁更新
	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - lastTime;
		// Events closer together than 70 ms are skipped, which also keeps the later division away
		// from zero.
		if (timeInterval < 70) {
			return;
		}
		lastTime = currentTime;

		float currentX = event.values[0];
		float currentY = event.values[1];
		float currentZ = event.values[2];

		// 差量
		float garryX = (currentX - lastX);
		float garryY = currentY - lastY;
		float garryZ = currentZ - lastZ;

		lastX = currentX;
		lastY = currentY;
		lastZ = currentZ;
		// 晃动速率
		double speed = Math.sqrt(garryX * garryX + garryY * garryY + garryZ
				* garryZ)
				/ timeInterval * 10000;

		// Example: a change of magnitude 21 over 70 ms gives 21 / 70 * 10000 = 3000, just enough
		// to fire. The first event is measured against a lastTime of 0, so its huge interval keeps
		// the speed tiny.
		if (speed >= 3000 && callback != null) {
			callback.onShake();
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
