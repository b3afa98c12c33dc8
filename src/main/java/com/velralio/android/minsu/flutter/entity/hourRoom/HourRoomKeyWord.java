/*
 * Serializable bean for one hour-room search keyword: a nameCn text, an isNear value, a jumpMode
 * code and a target URL, each stored and returned unchanged by its accessors.
 */
package com.velralio.android.minsu.flutter.entity.hourRoom;

import java.io.Serializable;

public class HourRoomKeyWord implements Serializable {
    private String nameCn;
    /**
     * isNear is an int rather than a boolean, so values other than 0 and 1 are kept as given; an
     * unset field reads 0.
     */
    private int isNear;
    private int jumpMode;
    private String targetUrl;

    public int getIsNear() {
        return isNear;
    }

    public void setIsNear(int isNear) {
        this.isNear = isNear;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
