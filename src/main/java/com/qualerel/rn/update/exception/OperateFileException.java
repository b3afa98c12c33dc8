package com.qualerel.rn.update.exception;

public class OperateFileException extends Exception {
    private static final int TYPE_OPERATE_FILE = -1;
    private final int type;
    private final int code;

    public OperateFileException(String message, int code) {
        this(message, TYPE_OPERATE_FILE, code);
    }

    public OperateFileException(String message, int type, int code) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
