/*
 * Keeps one record per home-page push activity, holding its push count, frequency type and last
 * push time, stored as a single JSON array in SpUtils. recordPush reads the stored list with
 * loadCachedAdRecords, merges the given pushes into it and writes the whole list back.
 * refreshCacheIfExpired first blanks a legacy key. Then, on its first run or when at least seven
 * days have passed since the stored clear time, it calls purgeNonRecurringAds, which keeps only
 * records of frequency type 1 and stamps a new clear time.
 */
package com.velralio.hotel.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AdCacheUtils {


    /**
     *首页push广告缓存管理模块
     */
    public static void recordPush(List<HomePagePushCacheInfo> pushs){
        SimpleDateFormat sdf = HotelUtils.createGmt8DateFormat("yyyy-MM-dd HH:mm:ss");
        List<HomePagePushCacheInfo> homePagePushCacheInfoList = loadCachedAdRecords();
        List<HomePagePushCacheInfo> pushItems = new ArrayList<HomePagePushCacheInfo>();


        //缓存不为空
        if(homePagePushCacheInfoList !=null && (!homePagePushCacheInfoList.isEmpty())){

            for(int i = 0 ; i < pushs.size() ; i++)
            {
                boolean isHasCache = false;

                HomePagePushCacheInfo pushCacheItem = pushs.get(i);
                for(HomePagePushCacheInfo item : homePagePushCacheInfoList){
                    //如果是一样的id，证明传递过来的数据在缓存中已经存在
                    if(pushCacheItem.getActivityId().equals(item.getActivityId())){
                        isHasCache = true;
                        //缓存数量+1
                        item.setActivityPushTimes(item.getActivityPushTimes() + 1);

                        // The flag restarts the record. With a stored count of 3, the count first
                        // becomes 4 and is then reset to 1, with the latest time set to now.
                        // Without the flag the count stays at 4 and the time is unchanged.
                        if(pushCacheItem.isUpdateCacheTime()){
                            item.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
                            item.setActivityPushTimes(1);
                        }

                        break;
                    }
                }

                //传递过来的数据在缓存中没有
                if(!isHasCache){
                    HomePagePushCacheInfo data = new HomePagePushCacheInfo();
                    data.setActivityId(pushCacheItem.getActivityId());
                    data.setActivityPushTimes(1);
                    data.setFrequencyType(pushCacheItem.getFrequencyType());
                    data.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
                    pushItems.add(data);
                }

            }

            if(!pushItems.isEmpty()){
                homePagePushCacheInfoList.addAll(pushItems);
            }

        }
        //缓存为空
        else{
            // Reached when the stored list is null or empty. Every push becomes a new record here,
            // and the update-time flag is not consulted.
            if (homePagePushCacheInfoList == null) {
                homePagePushCacheInfoList = new ArrayList<HomePagePushCacheInfo>();
            }
            for(int i = 0 ; i < pushs.size() ; i++)
            {

                HomePagePushCacheInfo pushCacheItem = pushs.get(i);
                HomePagePushCacheInfo data = new HomePagePushCacheInfo();
                data.setActivityId(pushCacheItem.getActivityId());
                data.setActivityPushTimes(1);
                data.setFrequencyType(pushCacheItem.getFrequencyType());
                data.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
                homePagePushCacheInfoList.add(data);
            }
        }
        SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(homePagePushCacheInfoList));
    }

    /**
     * 清除老版本的广告缓存数据
     */
    private static void clearOldCacheList() {
        try {
            if (!TextUtils.isEmpty(SpUtils.getString("homeAdvsInfoNew", null))) {
                SpUtils.putString("homeAdvsInfoList", "");
            }
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * 读取缓存的广告记录
     */
    public static List<HomePagePushCacheInfo> loadCachedAdRecords() {

        List<HomePagePushCacheInfo> homePagePushCacheInfoList = null;

        String cachedStringInfo = SpUtils.getString("homeAdvsInfoNew", null);
        if (TextUtils.isEmpty(cachedStringInfo)) {
            //没数据，返回空
        } else {
            try {
                homePagePushCacheInfoList =
                        JSON.parseArray(cachedStringInfo, HomePagePushCacheInfo.class);
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
                //没数据，返回空
            }
        }
        return homePagePushCacheInfoList;
    }

    public static void refreshCacheIfExpired() {
        clearOldCacheList();
        String clearTime = SpUtils.getString("homeAdvsClearTime", null);
        // A missing clear time counts as a first run: the time is stamped now and the purge runs
        // at once.
        if (!StringUtils.isNotEmpty(clearTime)) {
            SpUtils.putString("homeAdvsClearTime", System.currentTimeMillis() + "");
            purgeNonRecurringAds();
            return;
        }
        final long cacheTime = Long.parseLong(clearTime);
        // The threshold is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which fits in an int before it
        // is widened to long. A clear time from 3 days ago does nothing; 7 days or more triggers a
        // purge.
        if (System.currentTimeMillis() - cacheTime >= 7 * 24 * 3600 * 1000) {
            purgeNonRecurringAds();
        }
    }

    /**
     * 广告缓存记录只保留 frequencyType 为 1 的广告，并更新清理时间
     */
    public static void purgeNonRecurringAds() {
        List<HomePagePushCacheInfo> infoList = loadCachedAdRecords();
        List<HomePagePushCacheInfo> noRefreshInfoList =
                new ArrayList<HomePagePushCacheInfo>();
        if ((infoList == null) || (infoList.size() < 1)) {

        } else {
            for (int i = 0; i < infoList.size(); i++) {
                HomePagePushCacheInfo pushCacheInfo = infoList.get(i);
                if (pushCacheInfo.getFrequencyType() == 1) {
                    noRefreshInfoList.add(pushCacheInfo);
                }
            }
            infoList.clear();
            infoList.addAll(noRefreshInfoList);
            // An empty result is stored as an empty string rather than "[]", which
            // loadCachedAdRecords reads back as null.
            if (infoList.size() >= 1) {
                // 有保留的广告，保存
                SpUtils.putString(
                        "homeAdvsInfoNew",
                        JSON.toJSONString(infoList));
            } else {
                // 没有保留的广告，清空缓存记录
                SpUtils.putString("homeAdvsInfoNew", "");
            }
        }
        // The clear time is refreshed even when nothing was cached, so the seven-day interval
        // restarts on every call.
        SpUtils.putString("homeAdvsClearTime", System.currentTimeMillis() + "");
    }
}
