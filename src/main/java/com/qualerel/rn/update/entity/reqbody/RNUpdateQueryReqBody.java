package com.qualerel.rn.update.entity.reqbody;

public class RNUpdateQueryReqBody {
    public String appId;
    public String projectId;
    public String projectVersion;
    public String commonVersion;
    public String mode;
}
