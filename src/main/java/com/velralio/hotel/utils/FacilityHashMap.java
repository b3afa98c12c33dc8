package com.velralio.hotel.utils;

import java.util.HashMap;
import java.util.Map;

public class FacilityHashMap {

    public static final Map<Integer, Integer> typeIconMap = new HashMap<>();

    public static final Map<Integer, Integer> gradeFacilityIconMap = new HashMap<>();

    public static final Map<String, Integer> gradeTypeIconMap = new HashMap<>();
}
