package com.velralio.android.minsu.cache;

public class CacheResponse {
    public final int code;
    public final String data;

    public CacheResponse(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
