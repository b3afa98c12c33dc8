/*
 * Runnable that builds one order record (device fields, the tracker's current event counter, a
 * fresh event id, an optional tag, and pid, srid and src) and posts it unencrypted through
 * postPlain as a one-element array.
 */
package com.qualerel.track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDataTask implements Runnable {

    String pid;
    String tag;
    String srid;
    String src;

    NTrack track;

    @Override
    public void run() {
        final JSONArray array = new JSONArray(); // jsonObject的集合 jsonArray

        JSONObject o = new JSONObject();
        try {
            track.putDeviceFields(o);
            o.put("", track.eventCounter + "");
            o.put("", TrackUtil.createEventId());
            track.putIfNotEmpty(o, "tag", tag);
            o.put("pid", pid);
            o.put("srid", srid);
            o.put("src", src);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Added even if a JSONException stopped the filling partway; track must be set before run.
        array.put(o);

        track.postPlain("https://log.example/wireless/Trajectory/1/SDKOrderData", array);
    }
}
