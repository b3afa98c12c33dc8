/*
 * Shows a share sheet over the current activity, using the title, content, url and imageUrl from
 * JS. The title is copied into every channel-specific title field of an ElongShareDic, which is
 * serialized with fastjson and handed to ElongShareUI. The sheet is shown with a cancel button and
 * a title bar, and without the extra channels.
 */
package com.qualerel.android.rn.module;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velralio.base.utils.LogUtil;
import com.velralio.sharelibrary.ui.ElongShareUI;
import com.velralio.sharelibrary.util.ElongShareDic;
import com.velralio.sharelibrary.util.ShareParam;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class TRNBShareModule extends ReactContextBaseJavaModule {

    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public TRNBShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBShare";
    }

    @ReactMethod
    public void share(ReadableMap params, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBShareModule.share()-------");
        Activity activity = getCurrentActivity();
        // With no activity attached, nothing is shown.
        if (activity == null) {
            return;
        }
        // All four values go into the share dictionary as read, with no defaults applied.
        String title = params.getString("title");
        String content = params.getString("content");
        String url = params.getString("url");
        String imageUrl = params.getString("imageUrl");

        ShareParam shareParam = new ShareParam();
        ElongShareDic elongShareDic = new ElongShareDic();
        elongShareDic.desc = content;
        elongShareDic.mailTitle = title;
        elongShareDic.qqShareTitle = title;
        elongShareDic.wxFriendTitle = title;
        elongShareDic.wxShareTitle = title;
        elongShareDic.shareLink = url;
        elongShareDic.shareThumbImageUrl = imageUrl;
        shareParam.shareDic = elongShareDic;
        // The UI receives the dictionary as a JSON string rather than as the object. shareParam
        // only supplies mvtPageName below.
        ElongShareUI shareUI = new ElongShareUI(activity, JSON.toJSONString(elongShareDic));
        shareUI.setShowCancelButton(true);
        shareUI.setShowTitleBar(true);
        shareUI.setShowMoreChannels(false);
        shareUI.setMvtPageName(shareParam.mvtPageName);
        shareUI.show();
    }
}
