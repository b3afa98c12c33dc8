package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class Meals implements Serializable {
    public List<DayMeal> dayMealTable;
    public String mealCopyWriting;
}
