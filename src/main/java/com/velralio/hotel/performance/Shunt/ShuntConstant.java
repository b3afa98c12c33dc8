package com.velralio.hotel.performance.Shunt;

public class ShuntConstant {
    public static String appFromKey = "appfrom";
    public static String shuntValue = "2";
    public static String shuntBucket = "63";
    public static String searchSwitchKey = "searchSwitch";
    /**
     * Copied from shuntValue once, when the class initialises; assigning shuntValue later leaves
     * this value unchanged.
     */
    public static String defaultShuntValue = shuntValue;
    /** The channel ("appFrom") the current hotel pages were opened from; pages opened without one use defaultAppFrom. */
    public static String defaultAppFrom = shuntValue;
    public static String appFrom = defaultAppFrom;
}
