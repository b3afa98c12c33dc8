package com.melrafen.pay.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Tells from the accelerometer whether the phone is held upright (the face check asks for that). */
public class SensorUtil implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private float y;

    public SensorUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** Upright when gravity lies mostly along the screen's long side; without an accelerometer always. */
    public boolean isVertical() {
        return sensor == null || y >= 8f;
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        y = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
