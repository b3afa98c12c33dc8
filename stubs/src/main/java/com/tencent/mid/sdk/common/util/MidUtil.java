/* Stand-in for Tencent MID (com.tencent.mid.sdk.common.util): device-id helpers; a MID is valid
   when it is 40 characters of letters and digits. */
package com.tencent.mid.sdk.common.util;

public class MidUtil {
    public static boolean isMidValid(String mid) {
        return mid != null && mid.trim().length() == 40 && mid.matches("[0-9A-Za-z]+");
    }
}
