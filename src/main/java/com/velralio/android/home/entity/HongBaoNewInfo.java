package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * Red packets of one business line: how many, the banner text and the coupon centre link.
 */
public class HongBaoNewInfo implements Serializable {

    public int busLineType;
    public int count;
    public String hongbaoletters;
    public String couponCenterUrl;
}
