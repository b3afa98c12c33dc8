package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelOrderFee implements Serializable {
    public String amount;
    public double amountOnly;
    private String cashbackDesc;
    public int couponType;
    public String desc;
    private boolean enable;
    private String hongbaoLabel;
    public boolean isHongbaoGJ;
    public boolean isService;
    public List<Integer> methods;
    private String notUsed;
    private String operationComponents;
    private boolean selected;
    public int selectMethod;
    public int sharePromotion;
    public String tip;
    public String title;

    public HotelOrderFee(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public HotelOrderFee() {
    }

    public void setCashbackDesc(String cashbackDesc) {
        this.cashbackDesc = cashbackDesc;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getHongbaoLabel() {
        return hongbaoLabel;
    }

    public void setHongbaoLabel(String hongbaoLabel) {
        this.hongbaoLabel = hongbaoLabel;
    }

    public void setNotUsed(String notUsed) {
        this.notUsed = notUsed;
    }

    public void setOperationComponents(String operationComponents) {
        this.operationComponents = operationComponents;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
