/*
 * Plain tracking fields: appVersion starts as "1" and the others start null.
 */
package com.qualerel.android.module.webapp.entity;

public class TrackInfo {

    public String appVersion = "1";

    public String sessionCount;

    public String sessionId;

    public String trackTag;

    public String appKey;

}
