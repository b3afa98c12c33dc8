/*
 * Groups empty nested holders for preference file names and keys under a BasePrefUtil subclass.
 */
package com.velralio.cloud.sp;

import com.velralio.base.utils.BasePrefUtil;

public class CloudPrefUtil extends BasePrefUtil {
    public static class PrefFileName{

    }
    public static class PrefKey{
    }
}
