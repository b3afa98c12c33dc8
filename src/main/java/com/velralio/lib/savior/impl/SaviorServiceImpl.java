/*
 * Adapts ISaviorService to the tracelessdot recorders. Each JSON method forwards its object to one
 * MvtToSavior call, the two event methods forward to EventRecorder, and flush calls
 * SaviorRecorder.doNothingOnce.
 */
package com.velralio.lib.savior.impl;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.MvtToSavior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.interfaces.ISaviorService;

public class SaviorServiceImpl implements ISaviorService {

    @Override
    public void trackJson(JSONObject json) {
        MvtToSavior.recordInfo(json);
    }

    @Override
    public void saveJson(JSONObject json) {
        MvtToSavior.recordClick(json);
    }

    @Override
    public void uploadJson(JSONObject json) {
        MvtToSavior.recordTrigger(json);
    }

    @Override
    public void flush() {
        SaviorRecorder.doNothingOnce();
    }


    @Override
    public void trackEvent(EventData eventData) {
        EventRecorder.recordShow(eventData);
    }

    @Override
    public void saveEvent(EventData eventData) {
        EventRecorder.recordClick(eventData);
    }

}
