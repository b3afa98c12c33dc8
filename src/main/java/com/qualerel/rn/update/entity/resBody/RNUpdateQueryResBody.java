package com.qualerel.rn.update.entity.resBody;

public class RNUpdateQueryResBody {
    public String url;
    public String md5;
    public String type;
    public String commonVersion;
    public String projectVersion;
    public String packageVersion;
}
