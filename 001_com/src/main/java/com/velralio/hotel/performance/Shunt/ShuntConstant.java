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
}
