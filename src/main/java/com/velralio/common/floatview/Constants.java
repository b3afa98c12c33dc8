/*
 * Shared static back-button state: target URL, label and source.
 */
package com.velralio.common.floatview;

public class Constants {

    public static String backButtonName;
    public static String backUrl;
    public static String backSource;

}
