/*
 * Checks whether location providers are enabled and holds location state across a screen's
 * lifecycle. A Baidu location listener caches each non-null fix in the public location field and
 * forwards it to the supplied listener. Before calling the start and stop request methods,
 * onResume and onPause consult the overridable hooks startResumed and stopPaused. By default these
 * hooks return the mResume and mPause flags, which the constructor sets to true and
 * setResumeAndPause can change.
 */
package com.velralio.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.velralio.interfaces.OnMyLocationChangedListener;

/**
 * <说明> 定位的帮助类
 */
public class LocateHelper {
    
    private static final String LOCATE = "locate";
    
    /**
     * When netWorkGps is false, only the GPS provider counts. When it is true, either GPS or
     * network suffices, which gives the same answer as gpsAllIsOpen.
     */
    public static boolean gpsIsOpen(Context context,boolean netWorkGps)
    {
       LocationManager  lm=(LocationManager)  context.getSystemService(Context.LOCATION_SERVICE);
       // 判断GPS模块是否开启
       if(!netWorkGps)
       {
           return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
       }
       else
       {
           return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
       }
    }
    
    /**
     * 定位是否开启，包括GPS和NetWork
     */
    public static boolean gpsAllIsOpen(Context context){
    	LocationManager  lm=(LocationManager)  context.getSystemService(Context.LOCATION_SERVICE);
    	return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    
    protected boolean mResume;
    
    protected boolean mPause;
    
    protected boolean mNeedLocate = false;
    
    public BDLocation location;
    
    protected final OnMyLocationChangedListener mListener;
    
    /**
     * Null fixes are dropped, so location keeps the last non-null value.
     */
    protected final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation loc) {
            if (loc != null) {
                location = loc;
                mListener.onMyLocationChanged(loc);
            }
        }
    };
    
    /**
     * A non-null saved bundle restores an earlier fix under the locate key before any new fix
     * arrives.
     */
    public LocateHelper(OnMyLocationChangedListener listener, Bundle savedInstanceState, boolean needLocate) {
        mListener = listener;
        mResume = true;
        mPause = true;
        if (savedInstanceState != null) {
            location = (BDLocation)savedInstanceState.getParcelable(LOCATE);
        }
        mNeedLocate = needLocate;
    }
    
    public void onDestroy() {
    	
    }
    
    public void onPause() {
        if (stopPaused()) {
            stopRequestLocation();
        }
    }
    
    public void onResume() {
        if (startResumed()) {
            startRequestLocation();
        }
    }
    
    public void onSaveInstanceState(Bundle outState) {
        if (location != null) {
        }
    }
    
    /**
     * 开始请求定位
     */
    public void startRequestLocation() {
    
    }
    
    /**
     * 停止请求定位
     */
    public void stopRequestLocation() {
    	
    }
    
    /**
     * 更改启动请求定位的交互条件
     */
    public void setResumeAndPause(boolean resume, boolean pause) {
        // Both flags are read on every lifecycle call, so setResumeAndPause(false, true) keeps
        // stopping on pause but no longer starts on resume.
        mResume = resume;
        mPause = pause;
    }
    
    /**
     * 在onResume()的时候，是否启动请求定位
     */
    protected boolean startResumed() {
        return mResume;
    }
    
    /**
     * 在onPause()的时候，是否停止请求定位
     */
    protected boolean stopPaused() {
        return mPause;
    }
    
    /**
     * 定位成功后，是否停止请求定位
     */
    protected boolean stopAfterLocationChanged() {
        return true;
    }
    
}
