/*
 * Provides the event-tracking provider registered in ServiceCenter and caches it after a
 * successful lookup. Without one it logs an error and returns a stub; because initialized stays
 * false, the lookup is retried on the next call.
 */
package com.velralio.base.service;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.interfaces.ISaviorService;
import com.velralio.base.utils.LogUtil;

public class SaviorService {
    private SaviorService() {
    }

    private static volatile boolean initialized = false;

    private static volatile ISaviorService saviorService;

    public static ISaviorService getSaviorService() {
        if (!initialized || saviorService == null) {
            saviorService = (ISaviorService) ServiceCenter.getService("ELong_SDK_Savior");
            if (saviorService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find SaviorService, please check it  ===================");
                // Every stub method is empty. Events passed to track, save or upload are discarded
                // rather than queued, and flush has nothing to send, so nothing recorded through
                // the stub is delivered later.
                saviorService = new ISaviorService() {
                    @Override
                    public void trackJson(JSONObject event) {

                    }

                    @Override
                    public void trackEvent(EventData eventData) {

                    }

                    @Override
                    public void saveJson(JSONObject event) {

                    }

                    @Override
                    public void saveEvent(EventData eventData) {

                    }

                    @Override
                    public void uploadJson(JSONObject event) {

                    }

                    @Override
                    public void flush() {

                    }

                };
            }
        }
        return saviorService;
    }


}
