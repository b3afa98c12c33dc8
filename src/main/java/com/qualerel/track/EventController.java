/*
 * Keeps three in-memory JSON arrays of tracking records (pending tracks, track events, session
 * events) and mirrors them to a TrackCache created in the constructor. Callers append objects with
 * the add methods, read the live arrays or their lengths, and save or restore all three at once.
 * loadFromCache replaces each array wholesale, so entries added before it runs are lost whenever
 * the cache holds data.
 */
package com.qualerel.track;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventController {
    private TrackCache trackCache;
    private JSONArray pendingTracks;
    private JSONArray trackEvents;
    private JSONArray sessionEvents;

    EventController(Context context) {
        this.pendingTracks = new JSONArray();
        this.trackEvents = new JSONArray();
        this.sessionEvents = new JSONArray();
        this.createCache(context);
    }

    private void createCache(Context context){
        this.trackCache = new TrackCache(context);
    }

    /**
     * Replaces the track events only when the stored text is non-empty; if the text fails to
     * parse, the exception is printed and the current array is kept.
     */
    private void loadTrackEvents(){
        try {
            String traces = this.trackCache.readTrackEvents();
            if (!TextUtils.isEmpty(traces)) {
                this.trackEvents = new JSONArray(traces);
            }
        }catch (JSONException jsonException){
                jsonException.printStackTrace();
        }
    }
    /**
     * Follows the same empty-or-unparsable rules as loadTrackEvents.
     */
    private void loadPendingTracks(){
        try {
            String errorLog = this.trackCache.readPendingTracks();
            if (!TextUtils.isEmpty(errorLog)) {
                this.pendingTracks = new JSONArray(errorLog);
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
    }
    private void loadSessionEvents(){
        try {
            String session = this.trackCache.readSessionEvents();
            if (!TextUtils.isEmpty(session)) {
                this.sessionEvents = new JSONArray(session);
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
    }

    /**
     * Clears only the stored copies; the in-memory arrays keep their contents, so a later
     * saveToCache writes them back.
     */
    void deleteCache(){
        this.trackCache.clearPendingTracks();
        this.trackCache.clearTrackEvents();
        this.trackCache.clearSessionEvents();
    }

    /**
     * Swaps in a new array rather than emptying the old one, so a reference obtained earlier from
     * getPendingTracks still holds the old entries.
     */
    void clearPendingTracks(){
        this.pendingTracks = new JSONArray();
    }

    void clearSessionEvents(){
        this.sessionEvents = new JSONArray();
    }

    /**
     * Returns the live array, not a copy, so changes made through it alter what saveToCache
     * writes.
     */
    JSONArray getTrackEvents(){
        return this.trackEvents;
    }

    int getTrackEventCount(){
        return this.trackEvents.length();
    }

    JSONArray getPendingTracks(){
        return this.pendingTracks;
    }

    int getPendingTrackCount(){
        return this.pendingTracks.length();
    }

    JSONArray getSessionEvents(){
        return this.sessionEvents;
    }

    int getSessionEventCount(){
        return this.sessionEvents.length();
    }

    void loadFromCache(){
        loadPendingTracks();
        loadTrackEvents();
        loadSessionEvents();
    }

    void saveToCache(){
        this.trackCache.savePendingTracks(this.pendingTracks);
        this.trackCache.saveTrackEvents(this.trackEvents);
        this.trackCache.saveSessionEvents(this.sessionEvents);
    }

    void addTrackEvent(JSONObject bean){
        this.trackEvents.put(bean);
    }

    void addSessionEvent(JSONObject bean){
        this.sessionEvents.put(bean);
    }

    void clearTrackEvents(){
        this.trackEvents = new JSONArray();
    }

    void addPendingTrack(JSONObject bean){
        this.pendingTracks.put(bean);
    }
}
