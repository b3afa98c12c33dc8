package com.qualerel.rn.update.entity.obj;

public class FetchResultItem {
    public final String url;
    public final DownType type;
    public final String projectId;

    public FetchResultItem(String url, DownType type, String projectId) {
        this.url = url;
        this.type = type;
        this.projectId = projectId;
    }
}
