package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

/**
 * Keeps the tracker's unsent events (pending tracks, track events, session events) in preferences while the app
 * is in the background.
 */
class TrackCache {
    private static final String PENDING = "pending_tracks";
    private static final String EVENTS = "track_events";
    private static final String SESSION = "session_events";

    private final SharedPreferences sp;

    TrackCache(Context context) {
        sp = context.getSharedPreferences("track2_cache", Context.MODE_PRIVATE);
    }

    String readPendingTracks() {
        return sp.getString(PENDING, null);
    }

    String readTrackEvents() {
        return sp.getString(EVENTS, null);
    }

    String readSessionEvents() {
        return sp.getString(SESSION, null);
    }

    void savePendingTracks(JSONArray array) {
        sp.edit().putString(PENDING, array.toString()).apply();
    }

    void saveTrackEvents(JSONArray array) {
        sp.edit().putString(EVENTS, array.toString()).apply();
    }

    void saveSessionEvents(JSONArray array) {
        sp.edit().putString(SESSION, array.toString()).apply();
    }

    void clearPendingTracks() {
        sp.edit().remove(PENDING).apply();
    }

    void clearTrackEvents() {
        sp.edit().remove(EVENTS).apply();
    }

    void clearSessionEvents() {
        sp.edit().remove(SESSION).apply();
    }
}
