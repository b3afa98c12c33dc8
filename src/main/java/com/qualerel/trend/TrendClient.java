package com.qualerel.trend;

import com.qualerel.logsender.IRecorder;
import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.trend.entity.reqbody.TrendReqBody;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Collects trend points that commands post and hands them, as one TrendReqBody per flush, to the recorder set
 * with init (a NetRecorder with a TCDataSender). Without a recorder, points wait; stopAll stops taking points
 * until startAll.
 */
public class TrendClient {
    private static final TrendClient INSTANCE = new TrendClient();
    private static final int FLUSH_SIZE = 20;

    private final ArrayList<TrendPoint> points = new ArrayList<>();
    private IRecorder<TrendReqBody> recorder;
    private volatile boolean running = true;

    public static void init(IRecorder<TrendReqBody> recorder) {
        INSTANCE.recorder = recorder;
        recorder.start();
    }

    public static <T extends TrendCommand> T newCommand(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getConstructor(TrendClient.class);
            return constructor.newInstance(INSTANCE);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a trend command: " + clazz, e);
        }
    }

    public static void startAll() {
        INSTANCE.running = true;
    }

    public static void stopAll() {
        INSTANCE.running = false;
    }

    public static void flushAll() {
        INSTANCE.flush();
    }

    void add(TrendPoint point) {
        if (!running) {
            return;
        }
        boolean full;
        synchronized (points) {
            points.add(point);
            full = points.size() >= FLUSH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    private void flush() {
        ArrayList<TrendPoint> batch;
        synchronized (points) {
            if (recorder == null || points.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(points);
            points.clear();
        }
        recorder.enqueue(new TrendReqBody(batch));
    }
}
