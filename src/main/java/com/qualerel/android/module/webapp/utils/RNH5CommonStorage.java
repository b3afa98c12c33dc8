/*
 * Exposes one process-wide mutable string map, created when the nested holder class is first
 * loaded.
 */
package com.qualerel.android.module.webapp.utils;

import java.util.HashMap;

public class RNH5CommonStorage {

    private RNH5CommonStorage(){}
    public static HashMap<String, String> getStorage(){
        return innerHolder.storage;
    }

    public static class innerHolder{
        private static HashMap<String, String> storage = new HashMap<>();
    }
}
