package com.velralio.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 
 * @注释: 摇一摇
 */
public class ShakeListener implements SensorEventListener {

	/**
	 * Shake strength is the change in acceleration between two samples, divided by the
	 * milliseconds between them and scaled by 10000. A jump of 25 m/s² over 70 ms scores about
	 * 3571, just over this threshold.
	 */
	private static final int SPEED_SHRESHOLD = 3500;// 速度阈值
	private static final int UPTATE_INTERVAL_TIME = 70;// 两次检测的时间间隔
	private SensorManager sensorManager;
	private Sensor sensor;
	private Context mContext;

	private float lastX;
	private float lastY;
	private float lastZ;

	private long lastUpdateTime;

	private OnShakeListener onShakeListener;


	/**
	 * Registers with the sensor at once; call stop() to unregister.
	 */
	public ShakeListener(Context context) {
		mContext = context;
		start();
	}

	public void onSensorChanged(SensorEvent event) {

		long currentUpdateTime = System.currentTimeMillis();
		long timeInterVal = currentUpdateTime - lastUpdateTime;
		// Samples closer than 70 ms to the last accepted one are dropped, so the interval below is
		// never zero.
		if (timeInterVal < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterVal * 10000;

		// A listener must be set before the first shake; it is called without a null check.
		if (speed >= SPEED_SHRESHOLD) {
			onShakeListener.onShake();
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null)// 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);

	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public interface OnShakeListener {
		public void onShake();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}
