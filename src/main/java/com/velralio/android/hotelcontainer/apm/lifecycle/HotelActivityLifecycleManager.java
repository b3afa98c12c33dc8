/*
 * Fans out activity lifecycle events to registered HotelActivityLifecycleProxy listeners. Only the
 * pre and post callbacks and onAllActivitiesStopped are forwarded; the plain callbacks have empty
 * bodies. Each forwarding method takes a snapshot array of the listeners while holding the list's
 * lock, then calls them outside the lock in registration order. As a result, a listener may call
 * addProxy during dispatch without blocking, and the new listener takes effect only from the next
 * event.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class HotelActivityLifecycleManager implements Application.ActivityLifecycleCallbacks{

    /**
     * Guarded by its own monitor; written only in addProxy and read only through snapshotProxies.
     */
    private ArrayList<HotelActivityLifecycleProxy> proxies = new ArrayList<>();

    /**
     * Duplicates are not filtered, so adding the same proxy twice delivers each event to it twice.
     */
    public void addProxy(HotelActivityLifecycleProxy proxy){
        synchronized (proxies) {
            Log.d("回调方法已经加载" , "回调方法已经加载");
            proxies.add(proxy);
        }
    }


    /**
     * Plain callbacks are left empty; this class dispatches only the pre, post and all-stopped
     * events.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // A null snapshot means no proxies are registered, so there is nothing to dispatch.
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        // Runs outside the lock, so a slow listener does not block addProxy on another thread.
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPostCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityPostDestroyed(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPostDestroyed(activity);
        }
    }

    @Override
    public void onActivityPostPaused(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPostPaused(activity);
        }
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPostResumed(activity);
        }
    }

    @Override
    public void onActivityPostStarted(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPostStarted(activity);
        }
    }

    @Override
    public void onActivityPostStopped(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPostStopped(activity);
        }
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // By the platform contract, pre callbacks run before the activity's own lifecycle method
        // and post callbacks after it.
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPreCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPreDestroyed(activity);
        }
    }

    @Override
    public void onActivityPrePaused(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPrePaused(activity);
        }
    }

    @Override
    public void onActivityPreResumed(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPreResumed(activity);
        }
    }

    @Override
    public void onActivityPreStarted(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPreStarted(activity);
        }
    }

    @Override
    public void onActivityPreStopped(@NonNull Activity activity) {
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onActivityPreStopped(activity);
        }
    }

    /**
     * Returns null rather than an empty array when no proxy is registered, which is why every
     * caller checks for null before looping.
     */
    private Object[] snapshotProxies(){
        Object[] result = null;
        synchronized (proxies) {
            if (proxies.size() > 0) {
                // toArray builds a new Object array that later addProxy calls cannot change, hence
                // the casts at each call site.
                result = proxies.toArray();
            }
        }
        return result;
    }

    /**
     * Not a platform callback; HotelActivityLifecycleCallback calls it when its started-activity
     * count reaches zero.
     */
    public void onAllActivitiesStopped(Activity activity){
        Object[] proxiesArray = snapshotProxies();
        if(proxiesArray==null){
            return;
        }
        for(int i=0;i<proxiesArray.length;i++){
            ((HotelActivityLifecycleProxy)proxiesArray[i]).onAllActivitiesStopped(activity);
        }
    }
}
