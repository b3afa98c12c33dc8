package com.qualerel.rn.update.entity.resBody;

public class RNPackageInfo {
    public String projectId;
    public String projectVersion;
    public String commonVersion;
    public String isCommon;
}
