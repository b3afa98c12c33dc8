package com.velralio.video.internal;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector extends OrientationEventListener {

    public enum Direction {
        PORTRAIT, REVERSE_PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int degrees, Direction direction);
    }

    private OrientationChangeListener listener;
    private Direction lastDirection = Direction.PORTRAIT;
    private boolean locked;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void start(boolean locked) {
        this.locked = locked;
        enable();
    }

    public void stop() {
        disable();
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (locked || listener == null || degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        Direction direction;
        if (degrees <= 45 || degrees > 315) {
            direction = Direction.PORTRAIT;
        } else if (degrees <= 135) {
            direction = Direction.REVERSE_LANDSCAPE;
        } else if (degrees <= 225) {
            direction = Direction.REVERSE_PORTRAIT;
        } else {
            direction = Direction.LANDSCAPE;
        }
        if (direction != lastDirection) {
            lastDirection = direction;
            listener.onOrientationChanged(degrees, direction);
        }
    }
}
