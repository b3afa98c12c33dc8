/*
 * Turns an EventData into an upload record with UploadDataFactory and hands it to the
 * SaviorEventManager singleton, which is obtained through Savior's static context. Every call path
 * ends in a method that first checks that context and, if it is missing, logs the event's JSON and
 * drops it. Click, close, info and show each have their own builder. The generic event overloads
 * share buildEventData but split between recordEvent and recordEventWithPage depending on whether
 * a tag is involved.
 */
package com.velralio.android.tracelessdot;

import com.velralio.android.tracelessdot.db.SaviorEventManager;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.utils.UploadDataFactory;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;

public class EventRecorder {
    public static void recordClick(EventData data) {
        // The one-argument forms of click, close, info and show pass now as false; the flag goes
        // to the manager unchanged.
        recordClick(data, false);
    }

    /**
     * Every recorder checks Savior.getContext() first; before Savior.init the event is reported as
     * an exception with its JSON and dropped.
     */
    public static void recordClick(EventData data, boolean now) {

        if (Savior.getContext() == null) {
            // Nothing is queued for a later init, so an event recorded before init is lost for
            // good; only this error report keeps its content.
            BaseRemoteService.logError("EventRecorder", new Exception("recordClick 异常， 请先初始化 savior : " + JsonService.toJson(data)));
            return;
        }

        // Context is read again here rather than cached, so the manager is looked up with whatever
        // context the latest init set.
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildClickEvent(data), now);

    }

    public static void recordClose(EventData data) {
        recordClose(data, false);
    }

    public static void recordClose(EventData data, boolean now) {

        if (Savior.getContext() == null) {
            BaseRemoteService.logError("EventRecorder", new Exception("recordClose 异常， 请先初始化 savior : " + JsonService.toJson(data)));
            return;
        }

        // Close events use buildCloseEvent, which is separate from the click builder even though
        // the guard is identical.
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildCloseEvent(data), now);
    }

    public static void recordInfo(EventData data) {
        recordInfo(data, false);
    }

    public static void recordInfo(EventData data, boolean now) {

        if (Savior.getContext() == null) {
            BaseRemoteService.logError("EventRecorder", new Exception("recordInfo 异常， 请先初始化 savior : " + JsonService.toJson(data)));
            return;
        }

        // Info records go through buildInfoData, and show records through buildShowData.
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildInfoData(data), now);
    }

    public static void recordShow(EventData data, boolean now) {

        if (Savior.getContext() == null) {
            BaseRemoteService.logError("EventRecorder", new Exception("recordShow 异常， 请先初始化 savior : " + JsonService.toJson(data)));
            return;
        }

        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildShowData(data), now);
    }

    public static void recordShow(EventData data) {
        recordShow(data, false);
    }


    /**
     * Goes through the three-argument recordEvent with an empty tag, so the event reaches
     * recordEventWithPage.
     */
    public static void recordEventWithTag(EventData data, boolean now) {
        recordEvent(data, now, "");
    }

    /**
     * The one-argument form ends in recordEventWithPage with an empty tag, while recordEvent(data,
     * now) ends in plain recordEvent; the two paths differ.
     */
    public static void recordEvent(EventData data) {
        recordEventWithTag(data, false);
    }

    public static void recordEvent(EventData data, String tag) {
        // Fixes now to false and keeps the caller's tag, so this overload also ends in
        // recordEventWithPage.
        recordEvent(data, false, tag);
    }

    /**
     * Unlike the overloads that take a tag, this calls recordEvent, not recordEventWithPage.
     */
    public static void recordEvent(EventData data, boolean now) {

        if (Savior.getContext() == null) {
            BaseRemoteService.logError("EventRecorder", new Exception("recordEvent 异常， 请先初始化 savior : " + JsonService.toJson(data)));
            return;
        }

        // With no tag argument, the record goes through the manager's plain recordEvent.
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildEventData(data), now);
    }

    /**
     * tag goes to recordEventWithPage unchanged; recordEventWithTag hands in an empty string.
     */
    public static void recordEvent(EventData data, boolean now, String tag) {

        if (Savior.getContext() == null) {
            BaseRemoteService.logError("EventRecorder", new Exception("recordEvent 异常， 请先初始化 savior : " + JsonService.toJson(data)));
            return;
        }

        // A null tag is passed through unchanged; nothing here replaces it with the empty string.
        SaviorEventManager.getInstance(Savior.getContext()).recordEventWithPage(
                UploadDataFactory.buildEventData(data), now, tag);
    }
}
