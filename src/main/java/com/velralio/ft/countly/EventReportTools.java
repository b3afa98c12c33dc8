package com.velralio.ft.countly;

import com.velralio.utils.MVTTools;

/**
 * Tracking of the flight pages: a page opened, a spot on a page clicked.
 */
public class EventReportTools {

    public static void sendPageOpenEvent(String page) {
        MVTTools.recordShowEvent(page);
    }

    public static void sendPageSpotEvent(String page, String spot) {
        MVTTools.recordClickEvent(page, spot);
    }
}
