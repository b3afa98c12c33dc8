/*
 * Extends BasePrefUtil without changes; its nested PrefKey class declares no keys.
 */
package com.velralio.lib.crash.utils;

import com.velralio.base.utils.BasePrefUtil;

public class CrashPrefUtil extends BasePrefUtil {

    public static class PrefKey {
    }

}
