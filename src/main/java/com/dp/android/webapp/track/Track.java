package com.dp.android.webapp.track;

import android.content.Context;
import android.text.TextUtils;

/**
 * The webapp module's view of the app's tracker (com.qualerel.track.Track): the current session id,
 * and how many sessions this process has seen (a new id counts as a new session).
 */
public class Track {

    private static Track instance;

    private final com.qualerel.track.Track tracker;
    private String lastSessionId;
    private int sessionCount;

    private Track(Context context) {
        tracker = com.qualerel.track.Track.getInstance(context);
    }

    public static synchronized Track getInstance(Context context) {
        if (instance == null) {
            instance = new Track(context);
        }
        return instance;
    }

    public synchronized String getSessionId() {
        String id = tracker.getSessionId();
        if (!TextUtils.isEmpty(id) && !id.equals(lastSessionId)) {
            lastSessionId = id;
            sessionCount++;
        }
        return id;
    }

    public synchronized int getSessionCount() {
        getSessionId();
        return sessionCount;
    }
}
