/*
 * Runnable that adds device fields, the tracker's current event counter, an optional tag and a
 * value to a preset JSON object, appends it to a preset array and posts that array encrypted to
 * the member-data endpoint.
 */
package com.qualerel.track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberDataTask implements Runnable {

    JSONObject object;
    JSONArray array;
    NTrack track;
    String tag;
    String value;

    @Override
    public void run() {
        try {
            track.putDeviceFields(object);
            object.put("", track.eventCounter + "");
            track.putIfNotEmpty(object, "tag", tag);
            object.put("", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is appended even if a JSONException stopped the filling partway, so a partly
        // filled record is still sent; object, array and track must all be set before run.
        array.put(object);
        track.postJsonArray("https://log.example/wireless/Trajectory/1/SDKMemberData", array);
    }
}
