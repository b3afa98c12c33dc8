/*
 * One entry of the JSON reference lists that the updaters write after applying a package:
 * versions, common bundle path, bundle MD5 and package version.
 */
package com.qualerel.rn.update.entity.obj;

public class ReferenceInfo {

    public String projectVersion;
    public String commonVersion;
    public String commonPath;
    public String jsMd5;
    public String packageVersion;
    /**
     * Equality and hash use only projectVersion, commonVersion and commonPath, null-safely, so
     * entries that differ only in jsMd5 or packageVersion count as equal; CommonUpdater relies on
     * this to skip duplicates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReferenceInfo)) {
            return false;
        }

        ReferenceInfo that = (ReferenceInfo) o;

        if (projectVersion != null ? !projectVersion.equals(that.projectVersion) : that.projectVersion != null) {
            return false;
        }
        if (commonVersion != null ? !commonVersion.equals(that.commonVersion) : that.commonVersion != null) {
            return false;
        }
        return commonPath != null ? commonPath.equals(that.commonPath) : that.commonPath == null;
    }

    @Override
    public int hashCode() {
        int result = projectVersion != null ? projectVersion.hashCode() : 0;
        result = 31 * result + (commonVersion != null ? commonVersion.hashCode() : 0);
        result = 31 * result + (commonPath != null ? commonPath.hashCode() : 0);
        return result;
    }
}
