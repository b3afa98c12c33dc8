package com.velralio.push.core;

public class PushInitException extends RuntimeException {
    public PushInitException(String message) {
        super(message);
    }
}
