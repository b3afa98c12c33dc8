/*
 * Event-tracking contract that takes EventData or fastjson objects to track, save or upload, with
 * flush as a separate call.
 */
package com.velralio.base.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.entity.EventData;

public interface ISaviorService extends ILibService {

    void trackEvent(EventData data);

    void trackJson(JSONObject object);

    void saveEvent(EventData data);

    void saveJson(JSONObject object);

    void uploadJson(JSONObject object);

    void flush();

}
