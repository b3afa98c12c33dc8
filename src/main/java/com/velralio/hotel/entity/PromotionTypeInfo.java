package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PromotionTypeInfo implements Serializable {
    private int carrier;
    private ArrayList<Integer> methods;

    public int getCarrier() {
        return carrier;
    }

    public void setCarrier(int carrier) {
        this.carrier = carrier;
    }

    public ArrayList<Integer> getMethods() {
        return methods;
    }

    public void setMethods(ArrayList<Integer> methods) {
        this.methods = methods;
    }
}
