/*
 * Plain serializable holder for a promotion picture and text, two button labels, a box flag and a
 * product code.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class FlutterNonHouse implements Serializable{

    public String picUrl;
    public String promotionText;
    public String leftButtonName;
    public String rightButtonName;
    public boolean needBox;
    public String productCode;

}
