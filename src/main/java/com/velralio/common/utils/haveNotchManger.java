/*
 * A lazily created, process-wide singleton holding one boolean flag. The flag reads false until
 * setHasNotch is called; the class never computes it itself.
 */
package com.velralio.common.utils;

/**
 * 保存设备是否带刘海屏的单例
 */
public class haveNotchManger {

    private boolean hasNotch;
    private static volatile haveNotchManger instance;

    private haveNotchManger() {
    }

    public static haveNotchManger getInstance() {
        if (instance == null) {
            synchronized (haveNotchManger.class) {
                if (instance == null) {
                    instance = new haveNotchManger();
                }
            }
        }
        return instance;
    }

    public boolean hasNotch() {
        return hasNotch;
    }

    public void setHasNotch(boolean hasNotch) {
        this.hasNotch = hasNotch;
    }
}
