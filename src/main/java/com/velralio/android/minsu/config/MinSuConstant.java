package com.velralio.android.minsu.config;

public class MinSuConstant {
    public static final String BASE_PATH = "homestay/";
}
