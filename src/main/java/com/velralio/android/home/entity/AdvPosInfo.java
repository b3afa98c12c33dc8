package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * A clicked ad for the click event: its jump type and advertisement id.
 */
public class AdvPosInfo implements Serializable {

    public String jumpType;
    public String advertisementId;

    public AdvPosInfo(String jumpType, String advertisementId) {
        this.jumpType = jumpType;
        this.advertisementId = advertisementId;
    }
}
