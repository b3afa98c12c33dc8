/*
 * Answers performance-monitoring calls from Flutter. Two calls reply with app switch values that
 * default to false when unset. One starts the PerformanceManager monitor, and one stops it and
 * records data taken from the call. Names it does not know return false. The switch readers and
 * monitor controls are static, so they can be used without a handler instance.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dp.android.elong.Utils;
import com.velralio.hotel.performance.statistics.PerformanceManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PerformanceMethodCallHandler  extends HotelMethodCallHandler{
    public PerformanceMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding pluginBinding, Activity activity) {
        super(methodChannel, pluginBinding, activity);
    }

    public static boolean isTimeFpsSwitchOpen() {
        return Utils.getAppSwitch( "hotelAnMetricsTimeFps",false );
    }

    public static void startPerformanceMonitor() {
        PerformanceManager.startMonitor( true );
    }
    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        // Every incoming method name is logged at verbose level before dispatch, including names
        // this handler does not claim.
        Log.v("performance", "PerformanceMethodCallHandler:" + call.method);
        String method = call.method;
        switch (method) {
            case "isOpenPerformanceSwitch":
                {
                boolean performanceOpen = isPerformanceSwitchOpen();
                result.success( performanceOpen );
            }
            return true;
            case "isOpenTimeFpsSwitch":
            {
                
                boolean fpsOpen = isTimeFpsSwitchOpen();
                result.success( fpsOpen );
            }
            return true;
            case "startMonitorInfoForNative": //--打开性能与FPS采样开关
            {
                // Starts the monitor and claims the call without sending any value back.
                startPerformanceMonitor();
            }
            return true;
            case "stopMonitorInfoForNative": //-- FPS性能数据上报
            {
                stopMonitorInfo(call);
            }
            return true;
            default:
                return false;
        }
    }

    public static boolean isPerformanceSwitchOpen() {
        return Utils.getAppSwitch( "hotelAnMetricsSwitch",false );
    }

    /**
     * 关闭性能与FPS采样开关 并记录FPS
     */
    public static void stopMonitorInfo(MethodCall call) {
        String string = "";
        if ( call.hasArgument( "FPS" )) {
            string = (String) call.argument("FPS");
        }

        // The whole MethodCall goes to PerformanceManager, which reads what it needs from it.
        PerformanceManager.stopAndRecordFlutter( call );

        // This logs the raw arguments after recording, so a call with null arguments throws here
        // once the data is already recorded.
        Log.v("performance", "stopMonitorInfoForNative:" + call.arguments.toString());
    }


}
