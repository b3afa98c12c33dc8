/*
 * Serializable holder for flight preload switches, an interval, app and system version lists, and
 * a version type.
 */
package com.velralio.android.home;

import java.io.Serializable;
import java.util.List;

public class FlightPreloadConfig implements Serializable {
    public int preloadOn;
    public int interPreloadOn;
    public int timeInterval;
    public List<String> iOSVersions;
    public List<String> AndroidVersions;
    public List<String> iOSSysVersions;
    public List<String> AndroidSysVersions;
    public int versionType;
}
