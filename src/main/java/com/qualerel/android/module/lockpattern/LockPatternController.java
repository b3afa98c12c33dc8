/*
 * Holds one global flag for whether the gesture lock should show. enableLock sets it, login
 * broadcasts clear it, and checkLockOnResume sets it again once more than 1 ms has passed since
 * recordPauseTime.
 */
package com.qualerel.android.module.lockpattern;

/**
 * 通过Singleton本质控制锁屏动作生效范围
 */
public class LockPatternController {
    public static LockPatternController instance = new LockPatternController();
    /**
     * 是否需要显示手势锁
     */
    public boolean lockRequired = true;
    /**
     * 上次记录的时间，用于比较时间间隔，判断是否需要重新显示手势锁
     */
    private long lastPauseTime;

    private LockPatternController() {
    }

    public void recordPauseTime() {
        lastPauseTime = System.currentTimeMillis();
    }

    public void checkLockOnResume() {
        long curTime = System.currentTimeMillis();
        if (!lockRequired) {
            lockRequired = curTime - lastPauseTime > 1;
        }
    }

    public void enableLock() {
        lockRequired = true;
    }

}
