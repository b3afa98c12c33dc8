/*
 * Pairs a React Native instance manager with a version string, both held in public mutable fields.
 */
package com.qualerel.rn.update.entity.obj;

import com.facebook.react.ReactInstanceManager;

public class ManagerCache {

    public String version = "";
    public ReactInstanceManager instanceManager;

    public ManagerCache(ReactInstanceManager pInstanceManager, String pVersion) {
        instanceManager = pInstanceManager;
        version = pVersion;
    }

}
