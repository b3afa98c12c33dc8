package com.qualerel.rn.update.exception;

public class OperateFileException extends Exception {
    private static final int TYPE_OPERATE_FILE = -1;
    private final int code;

    public OperateFileException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return TYPE_OPERATE_FILE;
    }
}
