package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class OrderFeeDesc implements Serializable {
    private String money;
    private List<String> texts;
    private String title;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
