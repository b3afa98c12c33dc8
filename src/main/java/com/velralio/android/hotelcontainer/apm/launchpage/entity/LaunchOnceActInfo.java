/*
 * Tracks one activity's launch measurement: a weak reference to the activity, a coarse State, the
 * recorded step operations, and a multiset of expected step keys. setStepKeys loads the expected
 * keys with counts, consumeStep decrements the count of the stored key matching a reported step,
 * and isFinished is true once no count is above zero. startUpload posts an UploadTask on a
 * Handler, and the task passes this object to the upload manager built in setUploadCallBack.
 * release clears the activity reference and removes the most recently posted task.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.entity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageUploadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LaunchOnceActInfo {
    public  boolean enabled = true;
    /**
     * Held weakly so this record does not keep the activity alive; release clears it.
     */
    public WeakReference<Activity> activityRef;
    private LaunchOnceActInfo.State state = LaunchOnceActInfo.State.Opened;
    public boolean loaded;
    public boolean rendered;
    /**
     * Remaining count per stored key; duplicates add up, so keys [a, a, b] give a=2 and b=1.
     */
    private HashMap<String,Integer> stepCounts = new HashMap<>();
    private ArrayList<String> stepKeys = new ArrayList<>();

    public ArrayList<LaunchInfo.LaunchOperation> operations = new ArrayList<>();
    public LaunchInfo.LaunchOperation initOperation;
    public LaunchInfo.LaunchOperation loadOperation;
    public LaunchInfo.LaunchOperation launchOperation;
    public LaunchInfo.LaunchOperation firstRenderOperation;
    public LaunchInfo.LaunchOperation secondRenderOperation;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * uploads run on that thread, and construction fails on a thread with no Looper.
     */
    Handler handler = new Handler();
    UploadTask uploadTask;
    LaunchPageUploadManager uploadManager;

    public void setUploadCallBack(LaunchPageUploadManager.LaunchPageUploadCallBack callBack){
        uploadManager = new LaunchPageUploadManager(callBack);
    }

    class UploadTask implements Runnable {
        LaunchOnceActInfo info;
        public UploadTask(LaunchOnceActInfo info){
            this.info = info;
        }
        @Override
        public void run() {
            // With no callback set, the posted task does nothing.
            if(uploadManager != null){
                uploadManager.upload(info);
            }
        }
    }
    /**
     * 查找与步骤键匹配的Key，已存的Key可能是用"|"分隔的组合，
     * 其中任一部分以该步骤键结尾即为匹配
     */
    private String findMatchingKey(String key){
        if(key == null || key.isEmpty()) return null;
        for(String k : stepKeys){
            if(k.isEmpty()) continue;
            if(k.indexOf("|") > -1){
                String[] kk = k.split("\\|");
                for(String kkk : kk){
                    if(kkk.isEmpty()) continue;
                    // Matching is by suffix and the first stored key in list order wins: a stored
                    // "x|load" matches "load" and the whole combined key is returned; a stored
                    // "preload" would also match.
                    if(kkk.endsWith(key)){
                        return k;
                    }
                }
            }else{
                if(k.endsWith(key)){
                    return k;
                }
            }
        }
        return null;
    }
    public LaunchOnceActInfo.State getState() {
        return state;
    }
    public boolean consumeStep(String key){
        if(key == null || TextUtils.isEmpty(key)) return false;
        String matchingKey = findMatchingKey(key);
        // When no key matches, matchingKey is null, the HashMap lookup returns null and the step
        // is rejected.
        Integer c = stepCounts.get(matchingKey);
        if(c == null) return false;
        // A count at zero means the step was already reported as often as expected, so further
        // reports return false.
        if(c <= 0) return false;
        stepCounts.put(matchingKey, c-1);
        return true;
    }

    public void release(){
        if(activityRef != null){
            activityRef.clear();
        }
        if(uploadTask != null){
            handler.removeCallbacks(uploadTask);
        }
    }

    public void setState(LaunchOnceActInfo.State state) {
        this.state = state;
    }

    public void setStepKeys(ArrayList<String> stepKeys){
        // Both collections are cleared before the null check, so passing null leaves nothing
        // expected.
        stepCounts.clear();
        this.stepKeys.clear();
        if(stepKeys == null) return;
        this.stepKeys.addAll(stepKeys);
        for(String key : stepKeys){
            if(TextUtils.isEmpty(key)) continue;
            Integer c = stepCounts.get(key);
            if(c == null || c==0) {
                stepCounts.put(key, 1);
            }else{
                stepCounts.put(key, c + 1);
            }
        }
    }

    public boolean isFinished(){
        // An empty map, as before setStepKeys or after setStepKeys(null), counts as finished.
        for(Map.Entry<String,Integer> e: stepCounts.entrySet()){
            if(e == null || e.getValue() == null ) {
                continue;
            }
            if(e.getValue()>0) return false;
        }
        return true;
    }

    public void startUpload(){
        // Each call replaces uploadTask, so release can only remove the latest posted task.
        uploadTask = new UploadTask(this);
        handler.post(uploadTask);
    }


    /**
     * Returns the first operation in list order whose stepName equals name exactly.
     */
    public LaunchInfo.LaunchOperation findOperation(String name){
        if(TextUtils.isEmpty(name)){
            return null;
        }
        for(LaunchInfo.LaunchOperation o:operations){
            if(o != null && o.stepName!= null && o.stepName.equals(name)){
                return o;
            }
        }
        return null;
    }

    public enum State{
        Opened,Inited,Loaded,Rendered
    }
}
