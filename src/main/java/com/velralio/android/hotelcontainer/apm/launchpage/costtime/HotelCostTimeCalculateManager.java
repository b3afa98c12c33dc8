/*
 * Holds method timing entries in a static concurrent map keyed by string, and hands them out as a
 * batch through drainCostTimes, which copies every value into a new list, empties the map and logs
 * the batch size; clearCostTimes discards entries without returning them.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.costtime;

import android.util.Log;

import com.velralio.android.hotelcontainer.apm.launchpage.costtime.entity.MethodCostTimeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HotelCostTimeCalculateManager {

    public static ConcurrentHashMap<String, MethodCostTimeEntity> costTimeMap = new ConcurrentHashMap<>();

    public static void clearCostTimes(){
        costTimeMap.clear();
    }

    public static List<MethodCostTimeEntity> drainCostTimes(){
        List<MethodCostTimeEntity> list = new ArrayList<>();
        list.addAll(costTimeMap.values());
        costTimeMap.clear();
        Log.e("cost" , "list--list.size=="+list.size());
        return list;
    }


}
