package com.velralio.hotel.entity;

import java.io.Serializable;

public class ProductTagInfo implements Serializable {
    private boolean available;
    private String backGroundColor;
    private String bgColor;
    private String color;
    private String description;
    private int id;
    private String name;
    private String positionId;
    private String rectangleLineColor;
    private int type;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getRectangleLineColor() {
        return rectangleLineColor;
    }

    public void setRectangleLineColor(String rectangleLineColor) {
        this.rectangleLineColor = rectangleLineColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
