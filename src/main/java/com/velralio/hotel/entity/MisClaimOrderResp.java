package com.velralio.hotel.entity;

import java.io.Serializable;

public class MisClaimOrderResp implements Serializable {
    private String claimTip;
    private String claimTitle;

    public String getClaimTip() {
        return claimTip;
    }

    public void setClaimTip(String claimTip) {
        this.claimTip = claimTip;
    }

    public String getClaimTitle() {
        return claimTitle;
    }

    public void setClaimTitle(String claimTitle) {
        this.claimTitle = claimTitle;
    }
}
