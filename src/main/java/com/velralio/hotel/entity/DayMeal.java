package com.velralio.hotel.entity;

import java.io.Serializable;

public class DayMeal implements Serializable {
    public String breakfastDesc;
    public String date;
    public String dinnerDesc;
    public String dynamicMealDesc;
    public String lunchDesc;
    public boolean useDynamicMeal;
}
