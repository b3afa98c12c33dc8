/*
 * Checks whether the current screen shows almost one colour for a given url and reports the result
 * through TraceClient. detectBlank allows one check per hashed url every 60 seconds. It then works
 * on a worker thread: it waits a second, captures the top activity's decor view on the UI thread,
 * samples its pixels and reports the share taken by the most common colour. The barrier map and
 * timer are static, so every caller shares them. The setters fill the inherited fields map that
 * report() sends, and the static report() builds the monitor instance.
 */
package com.qualerel.android.module.trace.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.velralio.base.service.AbtService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.base.utils.encrypt.MD5;
import com.qualerel.android.module.trace.TraceClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RNMonitor extends AbstractMonitor{
    /**
     * Per-url throttle state keyed by the MD5 of the url; an entry is created the first time a url
     * is seen.
     */
    private static Map<String, Barrier> barriers = new HashMap<>();

    private static Timer timer;

    /**
     * Time in milliseconds of the last accepted check for one url; it starts at 0, so the first
     * call for any url always passes the 60-second test.
     */
    static class Barrier{
        public long lastTime;
    }

    /**
     * Returns true only when the A/B service gives exactly "A" for this experiment key; null or
     * any other value turns off both detection and reporting.
     */
    private static boolean isBlankCheckEnabled(){
        String abt = AbtService.getAbtService().getAbtValue("20210903_webviewBlankForAndroid");
        if("A".equals(abt)){
            return true;
        }
        return false;
    }

    /**
     * Copies the top activity's decor view from its drawing cache. The work is wrapped in a
     * FutureTask posted with runOnUiThread, and the calling thread blocks in get() until it
     * finishes. Returns null when there is no top activity, the cache is null, or the task throws.
     */
    private static Bitmap captureDecorView() {
        final Activity activity = BaseAppInfoUtil.getTopActivity();
        if (activity != null) {
            FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    View view = activity.getWindow().getDecorView();
                    // Remembers the previous cache setting so that only a flag that was off is
                    // switched back off afterwards.
                    boolean wasEnabled = view.isDrawingCacheEnabled();
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    Bitmap cache = view.getDrawingCache();
                    // createBitmap copies the cache, so the returned bitmap stays valid after the
                    // drawing cache is turned off below.
                    Bitmap b = cache != null ? Bitmap.createBitmap(cache) : null;
                    if (!wasEnabled) {
                        view.setDrawingCacheEnabled(false);
                    }
                    return b;
                }
            });
            activity.runOnUiThread(task);
            try {
                return task.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Each setter puts one value into the inherited fields map and returns this for chaining, as
     * report() uses them.
     */
    public RNMonitor setUrl(String s){
        fields.put("url", s);
        return this;
    }

    public RNMonitor setError(String s) {
        fields.put("error", s);
        return this;
    }

    public RNMonitor setBlankRate(String rate){
        fields.put("blanRate", rate);
        return this;
    }

    public RNMonitor setIsBlank(String isBlank){
        fields.put("isBlank", isBlank);
        return this;
    }

    /**
     * Clears any pending timer first, even when the check is disabled or the url is empty. It then
     * tests the flag and the url and applies the per-url 60-second throttle. The capture and
     * sampling go to ThreadUtil, so the caller never waits on them.
     */
    static void detectBlank(View view, String url, String err, String type) {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(!isBlankCheckEnabled()){
            return;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        String url1 = MD5.encrypt(url);
        Barrier b = barriers.get(url1);
        if(b == null){
            b = new Barrier();
            barriers.put(url1, b);
        }
        LogUtil.logInfo("=========== url1 " + url1 + " err " + err + " type " + type + " finish " + b.lastTime);
        // Example: a check accepted at t=100000 makes every call for the same url up to t=160000
        // skip. lastTime is set before the work is scheduled, so a failed capture still blocks
        // retries for 60 seconds.
        if(System.currentTimeMillis() - b.lastTime > 60000){ // 60s
            b.lastTime = System.currentTimeMillis();
            LogUtil.logInfo("=========== url2 " + url1 + " err " + err + " type " + type );
            // 开始检测空白
            ThreadUtil.execute(new Producer() {
                @Override
                public Object run() {
                    try {
                        // The capture happens one second after the call, on the UI thread.
                        Thread.sleep(1000);
                        long start = System.currentTimeMillis();
                        Bitmap bitmap = captureDecorView(); // null 截屏失败
                        if(bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // The bitmap is split into a 20 by 20 grid of dx by dy cells, with 20
                            // random points sampled in each cell, 8000 samples in all. A bitmap
                            // under 20 pixels wide or tall gives a dx or dy of 0, nextInt then
                            // throws, and the outer catch reports a 1# error.
                            int dx = width / 20;
                            int dy = height / 20;
                            Random r = new Random();
                            Map<Integer, Integer> count = new HashMap<>();
                            int total = 0;
                            for (int i = 0; i < 20; i++) {
                                for (int j = 0; j < 20; j++) {
                                    for(int k = 0; k < 20; k++){
                                        // x stays below 20*dx, which is at most width. For
                                        // example, width 1080 gives dx 54 and a largest x of
                                        // 19*54+53 = 1079, so with these bounds every sample
                                        // passes and total reaches 8000.
                                        int x = i * dx + r.nextInt(dx);
                                        int y = j * dy + r.nextInt(dy);
                                        if(x < width && y < height){
                                            // total is counted before getPixel, so a sample whose
                                            // read throws still counts in the denominator but in
                                            // no colour.
                                            total++;
                                        }else{
                                            continue;
                                        }
                                        int pixel = 0;
                                        try {
                                            pixel = bitmap.getPixel(x, y);
                                            // count maps each ARGB colour value to the number of
                                            // samples that had it.
                                            if(!count.containsKey(pixel)){
                                                count.put(pixel, 1);
                                            }else{
                                                int v = count.get(pixel);
                                                v++;
                                                count.put(pixel, v);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                            if(total > 0) {
                                // The TreeSet sorts the per-colour counts, so last() is the
                                // largest one; equal counts collapse but the maximum stays the
                                // same.
                                TreeSet<Integer> set = new TreeSet<Integer>(count.values());
                                // Example: 7800 of 8000 samples in one colour give 0.975, above
                                // 0.95, so the screen is reported blank; 7000 give 0.875 and
                                // isBlank false.
                                float per = (float) (set.last()*1.0/total);
                                boolean isBlank = per > 0.95F;
                                // The "2#" prefix marks a finished measurement, while "1#" marks a
                                // capture failure or an exception.
                                RNMonitor.report(url, "2#"+err, "" + isBlank, ""+per);
                            }
                        }else{
                            RNMonitor.report(url, "1# " + err + "截屏失败", "false", "0");
                            LogUtil.logInfo("========= 截屏失败 ");
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                        RNMonitor.report(url, "1# " + e.getMessage() + " "+err, "false", "0");
                    }
                    return null;
                }
            });
        }
    }

    @Override
    protected String getType() {
        return "rn_blank";
    }

    @Override
    public int getLevel() {
        // Fixed level for every blank-check record, whatever the measured result.
        return 9;
    }

    /**
     * Checks the flag again because this public method can also be called outside detectBlank. It
     * then takes an RNMonitor from TraceClient, sets url, error, rate and blank flag, and calls
     * report().
     */
    public static void report(String url, String err, String isBlank, String blankRate){
        if(!isBlankCheckEnabled()){
            return;
        }
        TraceClient.getMonitor(RNMonitor.class)
                .setUrl(url)
                .setError(err)
                .setBlankRate(blankRate)
                .setIsBlank(isBlank)
                .report();
    }
}
