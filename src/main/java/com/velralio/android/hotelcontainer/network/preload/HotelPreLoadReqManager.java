/*
 * Static bookkeeping for preload requests, kept in three maps keyed by preload key. cache holds
 * finished responses with their arrival time, runningRequests holds the caller whose request is in
 * flight, and awaitRequests holds one caller waiting on that request. On issue, keys come from
 * getPreLoadKey, which reads the top-level "preLoadKey". On completion, buildKey reads
 * "preLoadKey" from the "body" object, so entries match only when both places carry the same
 * value. Both builders produce "name-key", or just the key when the request name is empty.
 */
package com.velralio.android.hotelcontainer.network.preload;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.network.preload.entity.HotelReqEntity;
import com.velralio.android.hotelcontainer.utils.LbsUtils;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 预加载请求的缓存、运行中请求与等待请求的管理
 */
@SuppressWarnings("HardCodedStringLiteral")
public class HotelPreLoadReqManager {
    /**
     * Cache lifetime in milliseconds; 30 * 1000 is 30 seconds.
     */
    private static long expireTime = 30 * 1000;
    /**
     * These values select which callback removeRunningRequest fires on the running caller.
     */
    public static final int ON_TASK_POST = 0;
    public static final int ON_TASK_CANCEL = 1;
    public static final int ON_TASK_TIMEOUT_MESSAGE = 2;
    public static final int ON_TASK_ERROR = 3;

    public static Map<String, HotelReqEntity> cache = new HashMap<String, HotelReqEntity>();
    public static Map<String, Pair<RequestOption, IResponseCallback>> awaitRequests = new HashMap<String, Pair<RequestOption, IResponseCallback>>();
    // 缓存没有命中、正在运行的请求
    public static Map<String, IResponseCallback> runningRequests = new HashMap<String, IResponseCallback>();


    public static void setExpireTime(long expireTime) {
        // Takes seconds: 45 becomes 45000 ms. Zero or less turns off every cache hit, and
        // getFromCache then evicts entries as they are read.
        HotelPreLoadReqManager.expireTime = expireTime * 1000;
    }


    public static void removeFromCache(String preLoadKey) {
        if (cache.containsKey(preLoadKey)) {
            cache.remove(preLoadKey);
        }
    }

    /**
     * Returns the entry only while expireTime is positive, its age is below expireTime and its
     * stored key matches; otherwise it removes the entry. Example: an entry stored at 1,000,000 ms
     * with a 30000 ms lifetime is hit by a read at 1,029,999, while a read at 1,030,000 misses and
     * evicts it.
     */
    public static HotelReqEntity getFromCache(String preLoadKey) {
        if (cache.containsKey(preLoadKey)) {
            HotelReqEntity hotelReqEntity = cache.get(preLoadKey);

            long time = hotelReqEntity.getTime();
            // 当前时间 减去请求发出时间，小于预设的缓存时间
            if (expireTime > 0 && System.currentTimeMillis() - time < expireTime && TextUtils.equals(preLoadKey,
                    hotelReqEntity.getPreLoadKey())) {
                Log.e("preLoad", "命中缓存:----preLoad----preLoadKey=" + preLoadKey);
                return hotelReqEntity;
            } else {
                removeCacheEntry(preLoadKey, hotelReqEntity);
            }
        }

        Log.e("preLoad", "没有命中缓存:----preLoad----preLoadKey=" + preLoadKey);
        return null;
    }

    /**
     * Checks presence and key match only, not age; freshness is checked by getFromCache.
     */
    public static boolean hasCache(String preLoadKey) {
        if (cache.containsKey(preLoadKey)) {
            HotelReqEntity hotelReqEntity = cache.get(preLoadKey);
            if (hotelReqEntity != null && TextUtils.equals(preLoadKey, hotelReqEntity.getPreLoadKey())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True from addRunningRequest until removeRunningRequest has fired the stored callback.
     */
    public static boolean isRunning(String preLoadKey) {
        if (runningRequests != null && runningRequests.size() > 0 && runningRequests.containsKey(preLoadKey)) {
            //runningReq数组队列里面能找到这个key
            return true;
        }
        return false;
    }


    /**
     * Clears only finished responses; running and waiting callers stay.
     */
    public static void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Example: request name "hotelList" with body "preLoadKey" "abc" gives "hotelList-abc". With
     * no body key it gives "hotelList-", and if the name is also empty it gives the empty string.
     */
    public static String buildKey(RequestOption elongRequest) {
        String requestName = elongRequest.getHusky().getName();
        JSONObject jsonParam = elongRequest.getJsonParam();
        String preLoadKey = "";
        if (jsonParam != null) {
            JSONObject body = jsonParam.getJSONObject("body");
            if (body != null && !TextUtils.isEmpty(body.getString("preLoadKey"))) {
                preLoadKey = body.getString("preLoadKey");
            }
        }

        if (TextUtils.isEmpty(requestName)) {
            return preLoadKey;
        } else {
            return requestName + "-" + preLoadKey;
        }
    }

    /**
     * Plain string prefix test: "hotel" also removes "hotelDetail-x". An empty prefix removes
     * nothing.
     */
    public static void removeCacheByPrefix(String reqName) {
        if (cache == null) {
            return;
        }
        if (TextUtils.isEmpty(reqName)) {
            return;
        }
        Set<Map.Entry<String, HotelReqEntity>> entrySet = cache.entrySet();
        Iterator<Map.Entry<String, HotelReqEntity>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HotelReqEntity> entry = iterator.next();
            if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getKey().startsWith(reqName)) {
                iterator.remove();
            }
        }
    }


    /**
     * 根据预请求key buildKey
     */
    public static String getPreLoadKey(RequestOption hotelReq) {
        // Returns null, not an empty string, when the top-level "preLoadKey" is missing or empty;
        // HotelBaseRequest then sends the request without preloading.
        JSONObject jsonObject = hotelReq.getJsonParam();
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("preLoadKey"))) {
            return null;
        }

        @SuppressWarnings("hiding") String preLoadKey = jsonObject.getString("preLoadKey");

        if (TextUtils.isEmpty(preLoadKey)) {
            return null;
        }

        String requestName = hotelReq.getHusky().getName();
        if (TextUtils.isEmpty(requestName)) {
            return preLoadKey;
        } else {


            return requestName + "-" + preLoadKey;
        }

    }

    /**
     * 添加到缓存数组中
     */
    public static void addToCache(ElongRequest elongRequest, IResponse<?> response) {
        // Every finished response is stored, replacing any entry under the same key. Its age for
        // expiry counts from this moment, when the response arrived.
        HotelReqEntity hotelReqEntity = new HotelReqEntity();
        hotelReqEntity.setElongRequest(elongRequest);
        hotelReqEntity.setiResponse(response);
        hotelReqEntity.setTime(System.currentTimeMillis());

        String key = buildKey(elongRequest.getOption());
        hotelReqEntity.setPreLoadKey(key);

        Log.e("preLoad", "add Request preLoadKey=" + key);
        cache.put(key, hotelReqEntity);
    }

    /**
     * 更新为等待回调的请求
     */
    public static void updateAwaitRequest(ElongRequest elongRequest, IResponse<?> response) {

        // Delivers the finished request and response to the waiting caller, after marking the
        // request body as shared but not read from cache. The entry itself is removed later by
        // removeAwaitRequest.
        String keyStr = buildKey(elongRequest.getOption());
        Log.e("preload", "updateAwaitReq....key:" + keyStr);
        if (awaitRequests.containsKey(keyStr)) {

            Log.e("preload", "updateAwaitReq....有这个key:" + keyStr);
            IResponseCallback releaseRequestCallBack = awaitRequests.get(keyStr).second;
            HotelPreLoadReqManager.applyTraceInfo(awaitRequests.get(keyStr).first, elongRequest.getOption(), false);
            releaseRequestCallBack.onTaskPost(elongRequest, response);
        } else {
            Log.e("preload", "updateAwaitReq....没有这个key:" + keyStr);
        }
    }


    /**
     * 移除cache
     */
    public static void removeCacheEntry(String preLoadKey, HotelReqEntity hotelReqEntity) {
        // Removes only the entry whose key equals preLoadKey.
        if (cache.size() > 0 && cache.containsKey(preLoadKey)) {

            Set<String> keys = cache.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (preLoadKey.equals(item)) {
                    iterator.remove();
                }
            }
        }
    }


    //添加到运行框
    public static void addRunningRequest(String preLoadKey, IResponseCallback hotelRequestCallBack) {
        Log.e("preload", "add runningReq key = " + preLoadKey);
        // A second caller for the same key replaces the first.
        runningRequests.put(preLoadKey, hotelRequestCallBack);
    }

    // 运行完成 删除这一项
    public static void removeRunningRequest(ElongRequest elongRequest, IResponse<?> response, int callType) {
        // Looks up by buildKey, so a request whose body key differs from its issue key finds no
        // caller. The callback fires before the key is removed, so isRunning is still true inside
        // it. An unknown callType fires nothing but still removes the entry.
        String preLoadKey = HotelPreLoadReqManager.buildKey(elongRequest.getOption());
        Log.e("preLoad", "removeRunningReq key= " + preLoadKey);
        if (runningRequests.containsKey(preLoadKey)) {
            Log.e("preLoad", "removedRunningReq key= " + preLoadKey);
            IResponseCallback hotelRequestCallBack = runningRequests.get(preLoadKey);
            switch (callType) {
                case ON_TASK_POST:
                    hotelRequestCallBack.onTaskPost(elongRequest, response);
                    break;
                case ON_TASK_CANCEL:
                    hotelRequestCallBack.onTaskCancel(elongRequest);
                    break;
                case ON_TASK_TIMEOUT_MESSAGE:
                    hotelRequestCallBack.onTaskTimeoutMessage(elongRequest);
                    break;
                case ON_TASK_ERROR:
                    hotelRequestCallBack.onTaskError(elongRequest, null);
                    break;
            }
        } else {
            Log.e("preLoad", "runningReqList 里面 没有 这个key");
        }
        if (runningRequests.size() > 0 && runningRequests.containsKey(preLoadKey)) {

            Set<String> keys = runningRequests.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (item.equals(preLoadKey)) {
                    iterator.remove();
                }
            }
        }
    }

    //添加到等待数组中
    public static void addAwaitRequest(String preLoadKey, RequestOption hotelRequest, IResponseCallback hotelRequestCallBack) {
        // put replaces any waiter already stored for the key.
        awaitRequests.put(preLoadKey, new Pair<RequestOption, IResponseCallback>(hotelRequest, hotelRequestCallBack));
    }

    /**
     * Same format as the other builders, with the arguments in reverse order: joinKey("abc",
     * "hotelList") gives "hotelList-abc".
     */
    public static String joinKey(String preLoadKey, String requestName) {
        return requestName + "-" + preLoadKey;
    }

    /**
     * 从等待数组移除
     * 同 runningReq
     */
    public static void removeAwaitRequest(ElongRequest elongRequest) {
        // Drops the waiter without calling it. On success, updateAwaitRequest must run first for
        // the waiter to receive the response.
        String keyStr = HotelPreLoadReqManager.buildKey(elongRequest.getOption());
        Log.e("preload", "removeAwaitReq...keyStr=" + keyStr);
        Set<String> keys = awaitRequests.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String item = iterator.next();
            if (keyStr.equals(item)) {
                iterator.remove();
            }
        }
    }

    /**
     * Compares the top-level "Latitude" and "Longitude" of the new options with those of the
     * cached request. A missing coordinate on either side counts as the same place. Any exception,
     * such as a missing cache entry, counts as a different place.
     */
    public static boolean isSameLocation(String preLoadKey, RequestOption reqOpt) {
        try {
            Log.e("preload", "isSameLocation:");
            JSONObject param1 = reqOpt.getJsonParam();
            JSONObject param2 = cache.get(preLoadKey).getElongRequest().getOption().getJsonParam();
            Double lat1 = param2.getDouble("Latitude");
            Double lon1 = param2.getDouble("Longitude");
            Double lat2 = param1.getDouble("Latitude");
            Double lon2 = param1.getDouble("Longitude");
            if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) {
                return true;
            }
            double distance = LbsUtils.getDistance(lon1, lat1, lon2, lat2);
            Log.e("preload", "distance:" + distance);
            //围栏 km
            double lbsScop = 15;
            // The code treats the distance as metres: 12000 gives 12 km and matches, while 15000
            // gives exactly 15 km and does not.
            if (distance / 1000 < lbsScop) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the start time and "TraceId" from target's top-level JSON and writes them into
     * source's "body", together with the cache flags. Nothing is written unless target has JSON
     * and source has a body.
     */
    public static void applyTraceInfo(RequestOption target, RequestOption source, boolean readCache) {//source已经发送过
        if (target != null && target.getJsonParam() != null) {


            if (source != null && source.getJsonParam() != null && source.getJsonParam().get("body") != null) {
                JSONObject sourceJson = target.getJsonParam();
                long sourceNewWorkStartTime = sourceJson.getLongValue("newWork_startTime");
                // A missing start time reads as 0 and is replaced by the current time.
                long time = sourceNewWorkStartTime > 0 ? sourceNewWorkStartTime : System.currentTimeMillis();
                String traceId = sourceJson.getString("TraceId");

                JSONObject body = source.getJsonParam().getJSONObject("body");
                if (body != null) {
                    body.put("newWork_startTime", time);
                    if (!TextUtils.isEmpty(traceId)) {
                        body.put("TraceId", traceId); //覆盖掉
                    }
                    body.put("hitCacheOrCacheing", true);

                    // Set to true for a cache hit in HotelBaseRequest, and false when a waiter
                    // shares an in-flight result.
                    if (readCache) {
                        body.put("hitCache", true);
                    } else {
                        body.put("hitCache", false);
                    }

                }

            }
        }
    }

    /**
     * Returns false when the options, their JSON or its body is missing.
     */
    public static boolean isHitCache(RequestOption requestOption) {
        if (requestOption != null && requestOption.getJsonParam() != null) {
            if (requestOption != null && requestOption.getJsonParam() != null && requestOption.getJsonParam().get("body") != null) {
                return requestOption.getJsonParam().getJSONObject("body").getBooleanValue("hitCache");
            }
        }
        return false;
    }

}
