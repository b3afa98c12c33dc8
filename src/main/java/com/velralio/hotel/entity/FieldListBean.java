package com.velralio.hotel.entity;

import java.io.Serializable;

public class FieldListBean implements Serializable {
    public String leftKey;
    public String needUrl;
    public String rightValue;
}
