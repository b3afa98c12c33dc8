/*
 * Lazily creates one shared instance through double-checked locking. The volatile field ensures
 * other threads only ever see a fully constructed object.
 */
package com.velralio.common.utils;

/**
 * Description: 单例
 */

public class DebugManger {

    private static volatile DebugManger instance;

    private DebugManger() {
    }

    public static DebugManger getInstance( ) {
        if (instance == null) {
            synchronized (DebugManger.class) {
                if (instance == null) {
                    instance = new DebugManger();
                }
            }
        }
        return instance;
    }

    public void setDebugInterface(DebugInterface debugInterface) {

    }
}
