/*
 * Keeps three millisecond timestamps for a page (the start, the end of navigation and the end of
 * loading) and derives the navigation and loading durations from them. Each mark method records
 * the current time only while the page-time/FPS switch is on.
 */
package com.velralio.hotel.performance.statistics;

public class TimeDiffInfo {

    public static long startTimeMillis; //页面跳转开始时间（首次跳转点击时间）
    public static long jumpEndMillis; //页面跳转结束时间（调用网络接口前或缓存有数据时）

    public static long loadEndMillis; //页面加载结束时间（页面可见，用户可操作时）

    public static void resetTimeDiff(){
        startTimeMillis = 0;  //页面跳转开始时间（首次跳转点击时间）
        jumpEndMillis = 0; //页面跳转结束时间（调用网络接口前或缓存有数据时）
        loadEndMillis = 0; //页面加载结束时间（页面可见，用户可操作时）
        jumpEndMillis = 0; //页面跳转结束时间（调用网络接口前或缓存有数据时）
    }

    public static long getPageJumpTime(){
        // Returns 0 when no start was marked; for example, a start of 1000 and a jump end of 1350
        // give 350.
        if (startTimeMillis == 0){
            return 0;
        }

        return jumpEndMillis - startTimeMillis;
    }

    public static long getPageLoadingTime(){
        // No guard here: the result is the load end minus the jump end as they stand, so 1350 and
        // 2100 give 750.
        return loadEndMillis - jumpEndMillis;
    }

    public static void markJumpEnd(){
        if (PerformanceManager.isTimeFpsEnabled()) {
            jumpEndMillis = System.currentTimeMillis();
        }
    }

    public static void markLoadEnd(){
        if (PerformanceManager.isTimeFpsEnabled()) {
            loadEndMillis = System.currentTimeMillis();
        }
    }

    public static void markStart(){
        if (PerformanceManager.isTimeFpsEnabled()) {
            startTimeMillis = System.currentTimeMillis();
        }
    }
}
