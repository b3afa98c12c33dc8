package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailCanCommentResponseContent implements Serializable {
    private String content;
    private boolean isError;
    private boolean permission;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public boolean getPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }
}
