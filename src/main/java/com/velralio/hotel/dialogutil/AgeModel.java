package com.velralio.hotel.dialogutil;

import java.io.Serializable;

public class AgeModel implements Serializable {
    public int age;
    public String ageName;
    public String label;
    public boolean selected;
}
