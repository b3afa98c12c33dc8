/*
 * Supplies the tracking-id provider registered in ServiceCenter and caches it once found. Without
 * one it logs an error and returns a stub, and each later call looks the provider up again.
 */
package com.velralio.base.service;

import android.content.Context;

import com.velralio.base.interfaces.ITrackService;
import com.velralio.base.utils.LogUtil;

public class TrackService {

    private TrackService() {

    }


    private static volatile boolean initialized = false;

    private static volatile ITrackService trackService = null;

    public static ITrackService getTrackService() {
        if (!initialized || trackService == null) {
            trackService = (ITrackService) ServiceCenter.getService("TE_SDK_Track");
            if (trackService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find TrackService, please check it  ===================");
                // The stub returns empty strings for both the track id and the OAID, whatever the
                // context.
                trackService = new ITrackService() {
                    @Override
                    public String getTrackId(Context context) {
                        return "";
                    }

                    @Override
                    public String getOaid(Context context) {
                        return "";
                    }
                };
            }
        }
        return trackService;
    }




}
