/*
 * Supplies a Fresco MemoryTrimmableRegistry that records every MemoryTrimmable registered with it
 * in one static list, so the app can later make all of them trim. clearMemoryCaches2 empties the
 * image pipeline's memory caches and then calls trimMemory, which walks that list. The list fills
 * only through calls on this registry.
 */
package com.qualerel.rn.update.utils;

import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.ArrayList;

public class FrescoUtils {

    private static String tag = "FrescoUtils";
    /**
     * Entries are kept in registration order. An object registered twice appears twice, and
     * unregister removes one occurrence.
     */
    private static ArrayList<MemoryTrimmable> trimmables = new ArrayList<>();

    //重写注册 MemoryTrimmable 方法可以保存
    public static MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            trimmables.add(trimmable);
            Log.d(getTag(), "registerMemoryTrimmable size: " + trimmables.size());
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            trimmables.remove(trimmable);
            Log.d(getTag(), "registerMemoryTrimmable size: " + trimmables.size());
        }
    };

    static String getTag() {
        return tag;
    }

    //清理ImagePipeline的内存缓存,并让所有保存的trimmable执行trim
    public static void clearMemoryCaches2() {
        // ImagePipelineFactory.getInstance() requires Fresco to be initialized before this runs.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        trimMemory();
    }

    //自定义的trimmableRegistry 保存了所有的trimmable,可以让所有trimmable都执行trim
    public static MemoryTrimmableRegistry getMemoryTrimmableRegistry() {
        return memoryTrimmableRegistry;
    }

    //数组中所有的trimmable执行trim方法
    public static void trimMemory() {
        Log.d(tag, "MemoryTrimmable trim " + trimmables.size());
        for (MemoryTrimmable trimmable : trimmables) {
            if (trimmable == null) {
                continue;
            }
            // Each trimmable receives four trim calls in this fixed order: background low memory,
            // foreground low memory, heap limit, backgrounded.
            trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
            trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
            trimmable.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
            trimmable.trim(MemoryTrimType.OnAppBackgrounded);
        }
    }
}
