package com.qualerel.android.widget.popupwindow.entity;

import java.io.Serializable;

public class PriceDetailObject implements Serializable {
    public String name;
    public String desc;
    public boolean isShowIcon;
    public String price;
    public String copies;
    public boolean isHint;
}
