/*
 * Lists ad placement kinds, each carrying a string label. Each label is the constant name without
 * the AD_TYPE_4_ prefix and underscores, written in camel case.
 */
package com.velralio.advertisement.entity;

public enum AdViewTypeEnum {
    AD_TYPE_4_BANNER("Banner"), // Banner位
    AD_TYPE_4_BULLETSCREEN("BulletScreen"), // 弹幕广告位
    AD_TYPE_4_INSERTSCREEN("InsertScreen"), // 插屏广告位
    AD_TYPE_4_DATAFLOW("DataFlow"), // 信息流广告位
    AD_TYPE_4_NATIVE("Native"), // 原生广告
    AD_TYPE_4_GENERALOPERATION("GeneralOperation"), // 通用运营位
    AD_TYPE_4_HOMEDROPDOWN("HomeDropdown"), // 首页挂件下拉弹框
    AD_TYPE_4_STARTPICTURE("StartPicture"),
    AD_TYPE_4_TEXTLINK("TextLink"), // 首页公告文字链
    AD_TYPE_4_TESTTYPE("TestType"),
    AD_TYPE_4_TESTTYPE2("TestType2"),
    AD_TYPE_4_BANNER_NORMAL("BannerNormal"),
    AD_TYPE_4_SPLASH_VIDEO("SplashVideo");

    private String value;

    private AdViewTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the label, e.g. "DataFlow" for AD_TYPE_4_DATAFLOW.
     */
    public String getValue() {
        return value;
    }
}
