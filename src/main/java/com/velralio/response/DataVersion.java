/*
 * A package-private holder that pairs a data name with its current version string. Each instance
 * is one entry in VersionInfoResponse's DataVersions list.
 */
package com.velralio.response;

import com.velralio.base.entity.KeepNotProguard;

@KeepNotProguard
class DataVersion {
    private String CurrentVersion;
    private String DataName;

    public String getCurrentVersion() {
        return CurrentVersion;
    }

    public String getDataName() {
        return DataName;
    }

    public void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }

    public void setDataName(String dataName) {
        DataName = dataName;
    }
}
