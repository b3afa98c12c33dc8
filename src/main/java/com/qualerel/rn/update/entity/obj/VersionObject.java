package com.qualerel.rn.update.entity.obj;

public class VersionObject {
    public String RNPCProjectID;
    public String RNPFID;
}
