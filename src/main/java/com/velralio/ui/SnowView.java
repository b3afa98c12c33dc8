package com.velralio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Falling snow of the Christmas popup (SnowPopupWindow): addSnows adds flakes at random places;
 * each frame they fall by their speed and drift sideways with the device's tilt (accelerometer,
 * once regSensor is called); a flake that leaves the bottom starts again at the top.
 */
public class SnowView extends View implements SensorEventListener {

    private static final long FRAME_MS = 30;

    private final List<float[]> flakes = new ArrayList<float[]>(); // x, y, radius, speed
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float drift;

    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void regSensor(SensorManager sensorManager) {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void addSnows(int count) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            flakes.add(new float[]{random.nextFloat() * Math.max(getWidth(), 1), random.nextFloat() * Math.max(getHeight(), 1),
                    (1 + random.nextFloat() * 3) * density, (1 + random.nextFloat() * 3) * density});
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        for (float[] f : flakes) {
            f[1] += f[3];
            f[0] += drift;
            if (f[1] > h) {
                f[1] = 0;
                f[0] = random.nextFloat() * w;
            }
            if (w > 0) {
                f[0] = (f[0] % w + w) % w;
            }
            canvas.drawCircle(f[0], f[1], f[2], paint);
        }
        if (!flakes.isEmpty()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Tilting right (negative x acceleration) lets the snow drift right.
        drift = -event.values[0] / 2f;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
