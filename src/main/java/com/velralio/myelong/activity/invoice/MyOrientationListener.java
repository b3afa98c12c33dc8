/*
 * Forwards compass heading changes from the orientation sensor to a single callback, but only when
 * the azimuth moved by more than one degree since the previous event.
 */
package com.velralio.myelong.activity.invoice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 方向传感器监听，方位角变化超过1度时通知监听者
 */
public class MyOrientationListener implements SensorEventListener {

    /**
     * Starts at 0 and is updated on every event, even one that did not notify.
     */
    private float lastAzimuth;
    private OnOrientationListener listener;

    public MyOrientationListener(Context context) {

    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }


    /**
     *
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Azimuth, rotation around -z axis
            float azimuth = sensorEvent.values[0];
            // Drift under a degree per event never notifies: 10.0 then 10.8 then 11.5 gives no
            // call, since each step is under 1.
            if (Math.abs(azimuth - lastAzimuth) > 1.0) {
                // The callback must be set before the sensor is registered.
                listener.onOrientationChanged(azimuth);
            }
            lastAzimuth = azimuth;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public interface OnOrientationListener {
        void onOrientationChanged(float orientation);
    }
}
