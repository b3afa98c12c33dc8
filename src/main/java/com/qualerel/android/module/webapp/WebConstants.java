/*
 * Holds shared string constants: two parameter names for search entry points and three
 * numeric-string values.
 */
package com.qualerel.android.module.webapp;

/**
 * @Description 一些常量定义
 */

public class WebConstants {

	// 搜索入口ID的参数名
	public static String searchEntranceIdKey = "searchEntranceId";
	public static String searchActivityIdKey = "searchActivityId";

	public static String valueOne = "1";
	public static String valueTwo = "2";
	public static String valueThree = "3";
}
