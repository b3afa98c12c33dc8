/*
 * Holds two empty nested classes for pref file names and keys.
 */
package com.velralio.myelong.usermanager;

import com.velralio.base.utils.BasePrefUtil;

class AuthPrefUtil extends BasePrefUtil {

    public static class PrefFileName {
    }

    public static class PrefKey {

    }

}
