/*
 * Keeps A/B test results in a static in-memory list that is backed by a persistent cache entry.
 * Reads go through getResults, which reloads from the cache whenever the in-memory list is null or
 * empty. mergeResults combines a fetched list with the saved one, and fetched entries win by key.
 * cacheResults then overwrites both the in-memory list and the persisted copy.
 */
package com.qualerel.abtest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qualerel.abtest.entity.obj.ABTestResult;
import com.qualerel.cache.Cache;

import java.util.ArrayList;
import java.util.HashMap;

public class ABTest {

    /**
     * Shared by every caller in the process; getResults may replace it with whatever loadResults
     * returns, including null.
     */
    private static ArrayList<ABTestResult> cachedResults = new ArrayList<ABTestResult>();

    private static void cacheResults(Context context, ArrayList<ABTestResult> results) {
        // Null or empty input is ignored, so an empty fetch never wipes stored results.
        if (results == null || results.isEmpty()) return;
        if (cachedResults == null) {
            cachedResults = new ArrayList<ABTestResult>();
        }
        // Refilled in place, so a list earlier returned by getResults sees the new contents;
        // mergeResults copies what it needs out of this same list before calling here.
        cachedResults.clear();
        cachedResults.addAll(results);
        saveResults(context, results);
    }

    /**
     * Indexes entries by key; with duplicate keys the later entry wins, and a null list gives
     * null.
     */
    private static HashMap<String, ABTestResult> toKeyMap(ArrayList<ABTestResult> list) {
        if (list == null) return null;
        HashMap<String, ABTestResult> keyMap = new HashMap<String, ABTestResult>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ABTestResult item = list.get(i);
            keyMap.put(item.key, item);
        }
        return keyMap;
    }

    public static ArrayList<ABTestResult> getResults(Context context) {
        // An empty list counts as not loaded, so each call rereads the cache until something
        // non-empty is stored.
        if (cachedResults == null || cachedResults.isEmpty()) {
            cachedResults = loadResults(context);
        }
        return cachedResults;
    }

    /**
     * Returns null without a context; otherwise whatever the cache read returns, deserialized as a
     * list of ABTestResult.
     */
    private static ArrayList<ABTestResult> loadResults(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<ABTestResult> obj = (ArrayList<ABTestResult>) Cache.getInstance(context.getApplicationContext())
                .newHandler()
                .setInnerPath().setPresetForever()
                .setKey("ab_test")
                .setName("ab_ret")
                .read(new TypeToken<ArrayList<ABTestResult>>() {
                }.getType());

        return obj;
    }

    /**
     * Key, name and presets must match loadResults so the entry written here is the one read back.
     */
    private static void saveResults(Context context, ArrayList<ABTestResult> results) {
        if (context == null) return;
        Cache.getInstance(context.getApplicationContext())
                .newHandler()
                .setInnerPath().setPresetForever()
                .setKey("ab_test")
                .setName("ab_ret")
                .save(results, new TypeToken<ArrayList<ABTestResult>>() {
                }.getType());
    }

    /**
     * Example: saved [A1, B1] and new [B2, C2] merge to [B2, C2, A1]. New entries come first in
     * their own order, followed by saved entries whose key is absent from the new list; null saved
     * entries are dropped.
     */
    static void mergeResults(Context context, ArrayList<ABTestResult> newResults) {

        ArrayList<ABTestResult> savedResults = getResults(context);
        // With nothing saved, the new list is stored as it is.
        if (savedResults == null || savedResults.isEmpty()) {
            // 处理新请求
            cacheResults(context, newResults);
            return;
        } else {
            // 有已拉取过AB测试结果的情况
            ArrayList<ABTestResult> mergedResults = new ArrayList<ABTestResult>();
            mergedResults.addAll(newResults);

            HashMap<String, ABTestResult> newResultsMap = toKeyMap(newResults);
            int size = savedResults.size();
            for (int i = 0; i < size; i++) {
                ABTestResult item = savedResults.get(i);
                if (item == null || newResultsMap.containsKey(item.key)) {
                    continue;
                }
                mergedResults.add(item);
            }

            // 分为两种情况
            // 如果当前页面拉取的AB测试结果中，没有包含到已拉取的AB测试key，则在添加已拉取的内容
            // 如果当前页面拉取的AB测试结果中，包含到了已拉取的AB测试key，则直接替换原已拉取的结果
            // 以上两种情况均直接替换缓存内的内容
            cacheResults(context, mergedResults);
        }
    }
}
