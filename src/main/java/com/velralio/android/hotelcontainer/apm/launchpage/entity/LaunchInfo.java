/*
 * Groups launch-measurement constants: string names for each measured step, integer step codes,
 * and LaunchOperation, a plain record of one step's type, name, extras, start, end and cost times,
 * status and message.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.entity;

import com.velralio.android.hotelcontainer.apm.launchpage.costtime.entity.MethodCostTimeEntity;

import java.util.List;
import java.util.Map;

public class LaunchInfo {
    public static String allDataStep = "allDataStep";
    public static String launchDataStep = "launchDataStep";
    public static String initDataStep = "initDataStep";
    public static String loadDataStep = "loadDataStep";
    public static String firstRenderDataStep = "firstRenderDataStep";
    public static String secondRenderDataStep = "secondRenderDataStep";
    public static int firstStepCode = 1;
    public static int secondStepCode = 2;
    /**
     * The default code shares the value 1 with firstStepCode, so a default step cannot be told
     * apart from the first by code alone.
     */
    public static int defaultStepCode = 1;
    public static class LaunchOperation{
        public int type;
        public String stepName;
        public Map<String ,Object> extras;
        public long startTime;
        public long endTime;
        public long costTime;//耗时
        public int status;
        public String message;
        public void collectCostTimes(List<MethodCostTimeEntity> list){
        }
    }
}
