package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionProductPopUpInfo implements Serializable {
    public String leftButtonName;
    public boolean needBox;
    public String picUrl;
    public String promotionText;
    public String rightButtonName;
}
