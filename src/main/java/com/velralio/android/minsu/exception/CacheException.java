package com.velralio.android.minsu.exception;

public class CacheException extends Exception {
    public CacheException() {
    }

    public CacheException(String message) {
        super(message);
    }
}
