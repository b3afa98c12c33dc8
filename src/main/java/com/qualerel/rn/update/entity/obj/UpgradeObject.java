package com.qualerel.rn.update.entity.obj;

public class UpgradeObject {
    public String type;
    public String md5;
    public String filePath;
}
