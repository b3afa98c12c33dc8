package com.velralio.location;

/**
 * One location attempt as reported to the server: how long locating and reverse addressing took,
 * whether a cached fix was used, and how it ended.
 */
public class LocPerformanceEntity {

    public enum LocationState {
        eLongLocationStatusSuccess,
        eLongLocationStatusServicesDisabled,
        eLongLocationStatusError
    }

    public long locateTime;
    public long reverseTime;
    public boolean isCache;
    public String state;
    public String errorCode;
    public String errorMessage;
}
