/*
 * Holds one public, mutable static Long that any code may read or reassign.
 */
package com.velralio.android.auth.consts;

public class XiaoMiConstants {
    public static Long APPID = 0L;
}
