/*
 * Handles the "popHomePagePushInfo" channel call, which shows a home page push. Each push entry
 * arrives as a map and is copied into a HomePagePushCacheInfo. A popType of 0 loads the first
 * entry's activityTemplate as an image and, once it is loaded, shows an AdvDialog over all
 * entries; each page change is sent back to Flutter on the same channel. A popType of 1 opens the
 * entry's activityTemplate as a web page and records the push. Any other popType only refreshes
 * the cache.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.hotel.tchotel.homepage.AdvDialog;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.utils.AdCacheUtils;
import com.velralio.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageActivityPopMethodCallHandler extends HotelMethodCallHandler {
    private final Activity hostActivity;
    private MethodChannel channel;
    private AdvDialog dialog;

    public HomePageActivityPopMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity) {
        super(channel, registrar, activity);
        this.hostActivity = activity;
        this.channel = channel;
    }

    public boolean handle(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        String method = call.method;
        int index = -1;
        if (method.hashCode() == 886004103 && method.equals("popHomePagePushInfo")) {
            index = 0;
        }
        if (index != 0) {
            return false;
        }
        showPopup(call);
        return true;
    }

    // 弹出弹窗
    private void showPopup(MethodCall call) {
        // Runs before popType is read, so expired cache entries are refreshed even when popType
        // matches neither branch.
        AdCacheUtils.refreshCacheIfExpired();
        if (call != null) {
            // Unboxed to int; Flutter's standard codec delivers Dart ints that fit in 32 bits as
            // Integer.
            int pushType = (Integer) call.argument("popType");
            if (pushType == 0) {
                List<HomePagePushCacheInfo> cacheInfos = call.argument("image");
                showImagePopup(cacheInfos);
            } else if (pushType == 1) {
                //H5 跳转方式
                HashMap<String, Object> map = call.argument("h5");
                ArrayList<HomePagePushCacheInfo> cacheList = new ArrayList<>();
                // parseCacheInfo appends exactly one entry, so get(0) below is the entry built
                // from the h5 map.
                parseCacheInfo(cacheList, map);
                String url = HotelUtils.appendTrackingParams(cacheList.get(0).getActivityTemplate());
                HotelUtils.openWebCallPage(hostActivity, url, true, false);

                //记录push信息
                AdCacheUtils.recordPush(cacheList);
            }
        }
    }

    private void showImagePopup(List<HomePagePushCacheInfo> cacheInfoList) {
        // A null or empty list shows nothing. Each element yields one entry, so cacheList has as
        // many entries as the input and get(0) below exists.
        if (cacheInfoList != null && cacheInfoList.size() != 0) {
            ArrayList<HomePagePushCacheInfo> cacheList = new ArrayList<>();
            for (int i = 0; i < cacheInfoList.toArray().length; i++) {
                // The elements are maps decoded from the channel, not HomePagePushCacheInfo
                // objects, hence the cast to HashMap.
                HashMap<String,Object> map = (HashMap<String, Object>) cacheInfoList.toArray()[i];
                parseCacheInfo(cacheList, map);
            }

            // Only the first entry's image is loaded before the dialog shows; the dialog receives
            // that URL, the bitmap and the full list.
            String imageCacheUrl = cacheList.get(0).getActivityTemplate();
            //加载图片结束后显示弹窗
            ImageLoader.loadBitmapWithGlide(hostActivity, imageCacheUrl, new ImageLoadingCallBack() {
                @Override
                public void onLoadingStart(String s) {

                }

                @Override
                public void onLoadingSuccess(Object o) {
                    // A loaded object that is not a Bitmap shows no dialog, and the empty
                    // onLoadingError means a failed load shows none either.
                    if (o instanceof Bitmap) {
                        //加载成功，显示弹窗
                        Bitmap bitmap = (Bitmap) o;
                        dialog = new AdvDialog(hostActivity, R.style.ih_common_dialog, imageCacheUrl, bitmap, cacheList);
                        dialog.setPageSelectListener(new AdvDialog.IPageSelectListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // invokeMethod is called without a callback, so any reply from
                                // Dart is ignored.
                                channel.invokeMethod("homepage_pushInfo_scrollCallBack", position);
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void onLoadingError(String s) {

                }
            });
        }
    }

    /**
     * Copies only the keys whose values are non-null and leaves the other fields at their
     * defaults; for example, a map holding only activityId and jumpType sets just those two.
     * String fields are cast to String, the three type fields to Integer and needLogin to Boolean,
     * so a value of another type throws ClassCastException.
     */
    private void parseCacheInfo(ArrayList<HomePagePushCacheInfo> cacheList, HashMap<String, Object> map) {

        HomePagePushCacheInfo tempInfo = new HomePagePushCacheInfo();
        if (map.get("activityId") != null) {
            tempInfo.setActivityId((String) map.get("activityId"));
        }
        if (map.get("activityDesc") != null) {
            tempInfo.setActivityDesc((String) map.get("activityDesc"));
        }
        if (map.get("activityLatestTime") != null) {
            tempInfo.setActivityLatestTime((String) map.get("activityLatestTime"));
        }
        if (map.get("activityName") != null) {
            tempInfo.setActivityName((String) map.get("activityName"));
        }
        if (map.get("activityTemplate") != null) {
            tempInfo.setActivityTemplate((String) map.get("activityTemplate"));
        }
        if (map.get("activityTemplateType") != null) {
            tempInfo.setActivityTemplateType((Integer) map.get("activityTemplateType"));
        }
        if (map.get("frequencyType") != null) {
            tempInfo.setFrequencyType((Integer) map.get("frequencyType"));
        }
        if (map.get("jumpPath") != null) {
            tempInfo.setJumpPath((String) map.get("jumpPath"));
        }
        if (map.get("jumpType") != null) {
            tempInfo.setJumpType((Integer) map.get("jumpType"));
        }
        if (map.get("needLogin") != null) {
            tempInfo.setNeedLogin((Boolean) map.get("needLogin"));
        }
        cacheList.add(tempInfo);
    }
}
