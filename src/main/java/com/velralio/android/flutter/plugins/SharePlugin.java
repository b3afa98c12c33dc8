/*
 * Routes each share method to a helper that builds a panel or a share call from the arguments and
 * the attached activity. share copies title, content, url and imageUrl into an ElongShareDic,
 * serializes it with fastjson and shows ElongShareUI. shareNews hands the raw arguments to
 * ElongShareCommonUI.Builder with four targets enabled and replies from its callback.
 * shareToWeixinSession renames four arguments to default* keys for ElongShareCommonUtil. Each
 * helper does nothing while no activity has been attached.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.lib.share.ui.ElongShareCommonUI;
import com.velralio.lib.share.util.ElongShareCommonUtil;
import com.velralio.sharelibrary.ui.ElongShareUI;
import com.velralio.sharelibrary.util.ElongShareDic;
import com.velralio.sharelibrary.util.ShareParam;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves the "com.velralio.app/share" channel. "share" opens the general share panel, "shareNews"
 * opens the news panel, and "shareNewsToWeixinSession" shares straight to a WeChat chat.
 */
public class SharePlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Set in onAttachedToActivity and cleared by no detach callback; the helpers only check it for
     * null.
     */
    private Activity activity;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/share");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding){}

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only shareNews can reply. share and shareToWeixinSession send no reply, and names that
        // match no case are ignored.
        switch (call.method) {
            case "share":
                // Unchecked cast: the arguments must be a map or null, and share ignores a null
                // map.
                Map<String, Object> args = (Map<String, Object>) call.arguments();
                share(args);
                break;
            //新闻分享功能
            case "shareNews":
                shareNews(call, result);
                break;
            //只分享到微信
            case "shareNewsToWeixinSession":
                shareToWeixinSession(call, result);
                break;
        }
    }

    /***
     * 原生新闻分享功能：分享到微信好友、微信朋友圈、短信、复制链接
     * @param call 接收参数
     * @param result 回调数据
     */
    private void shareNews(MethodCall call, MethodChannel.Result result) {
        if (activity != null) {
            ElongShareCommonUI.Builder builder = new ElongShareCommonUI.Builder();
            builder.setShowWeixinSession(true)
                    .setShowWeixinTimeline(true)
                    .setShowSms(true)
                    .setShowCopy(true)
                    .setCallBackListener(new ElongShareCommonUI.ShareCallBackListener() {
                        @Override
                        public void onShareResult(int platformId) {
                            // Replies only when the call carried callbackId, echoing it with the
                            // chosen platformId, for example {callbackId: 7, platform: 2}. Without
                            // callbackId the call gets no reply.
                            if (call.hasArgument("callbackId")) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("callbackId", call.argument("callbackId"));
                                map.put("platform", platformId);
                                result.success(map);
                            }
                        }
                    })
                    .build(activity, call.arguments);
        }
    }

    /**
     * 新闻流文章单独分享微信
     * @param call 接收参数
     * @param result 回调数据
     */
    private void shareToWeixinSession(MethodCall call, MethodChannel.Result result) {
        if(activity != null){
            String title = call.argument("title");
            String desc = call.argument("description");
            String url = call.argument("url");
            String thumbUrl = call.argument("thumbnailImageUrl");
            // The Dart keys title, description, url and thumbnailImageUrl become defaultTitle,
            // defaultDescription, defaultUrl and defaultThumbnailImageUrl; missing ones are stored
            // as null.
            Map<String,Object> args = new HashMap<>();
            args.put("defaultTitle",title);
            args.put("defaultDescription",desc);
            args.put("defaultUrl",url);
            args.put("defaultThumbnailImageUrl",thumbUrl);
            ElongShareCommonUtil.shareWeixinSession(activity,args);
        }
    }

    /**
     * 分享功能：弹出分享面板
     * @param arguments 分享内容
     */
    private void share(Map<String, Object> arguments) {
        if (activity != null && arguments != null) {
            String title = (String) arguments.get("title");
            String content = (String) arguments.get("content");
            String url = (String) arguments.get("url");
            String imageUrl = (String) arguments.get("imageUrl");

            ShareParam shareParam = new ShareParam();
            ElongShareDic dic = new ElongShareDic();
            // The one title value fills the mailTitle, qqShareTitle, wxFriendTitle and
            // wxShareTitle fields.
            dic.desc = content;
            dic.mailTitle = title;
            dic.qqShareTitle = title;
            dic.wxFriendTitle = title;
            dic.wxShareTitle = title;
            dic.shareLink = url;
            dic.shareThumbImageUrl = imageUrl;
            // shareParam only carries the dic here; its mvtPageName is read below without being
            // set in this method.
            shareParam.shareDic = dic;

            // The panel receives the dic as a fastjson string rather than as the object.
            ElongShareUI shareUI = new ElongShareUI(activity, JSON.toJSONString(dic));
            shareUI.setShowQQ(true);
            shareUI.setShowSms(true);
            // Mail is hidden here, while SMS and QQ are shown.
            shareUI.setShowMail(false);
            shareUI.setMvtPageName(shareParam.mvtPageName);
            shareUI.show();
        }
    }
}
