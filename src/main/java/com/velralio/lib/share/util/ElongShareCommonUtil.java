package com.velralio.lib.share.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alibaba.fastjson.JSON;
import com.velralio.lib.share.entity.ElongShareCommonEntity;
import com.velralio.sharelibrary.util.ElongWxUtil;

import java.util.Map;

/**
 * Shares a web page to a WeChat chat with the page's default title, description and url.
 */
public class ElongShareCommonUtil {

    /**
     * Returns false when WeChat is not installed or did not take the request.
     */
    public static boolean shareWeixinSession(Activity activity, Map<String, Object> args) {
        IWXAPI api = ElongWxUtil.getInstance().createWXAPI(activity);
        if (api == null || !api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = (String) args.get("defaultUrl");
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = (String) args.get("defaultTitle");
        message.description = (String) args.get("defaultDescription");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    public static ElongShareCommonEntity convertToEntity(Object object) {
        if (object == null) {
            return null;
        }
        return object instanceof String ? JSON.parseObject((String) object, ElongShareCommonEntity.class)
                : JSON.parseObject(JSON.toJSONString(object), ElongShareCommonEntity.class);
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    public static void checkWeixinSession(ElongShareCommonEntity e) {
        e.weixinSessionTitle = or(e.weixinSessionTitle, e.defaultTitle);
        e.weixinSessionDescription = or(e.weixinSessionDescription, e.defaultDescription);
        e.weixinSessionUrl = or(e.weixinSessionUrl, e.defaultUrl);
        e.weixinSessionThumbnailImageUrl = or(e.weixinSessionThumbnailImageUrl, e.defaultImageUrl);
    }

    public static void checkWeixinTimeline(ElongShareCommonEntity e) {
        e.weixinTimelineTitle = or(e.weixinTimelineTitle, e.defaultTitle);
        e.weixinTimelineDescription = or(e.weixinTimelineDescription, e.defaultDescription);
        e.weixinTimelineUrl = or(e.weixinTimelineUrl, e.defaultUrl);
        e.weixinTimelineThumbnailImageUrl = or(e.weixinTimelineThumbnailImageUrl, e.defaultImageUrl);
    }

    public static void checkWeixinMiniProgram(ElongShareCommonEntity e) {
        e.weixinMiniProgramTitle = or(e.weixinMiniProgramTitle, e.defaultTitle);
        e.weixinMiniProgramDescription = or(e.weixinMiniProgramDescription, e.defaultDescription);
        e.weixinMiniProgramWebPageUrl = or(e.weixinMiniProgramWebPageUrl, e.defaultUrl);
        e.weixinMiniProgramThumbnailImageUrl = or(e.weixinMiniProgramThumbnailImageUrl, e.defaultImageUrl);
    }

    public static void checkMessage(ElongShareCommonEntity e) {
        e.messageContent = or(e.messageContent, or(e.defaultTitle, "") + " " + or(e.defaultUrl, ""));
    }

    public static void checkCopy(ElongShareCommonEntity e) {
        e.copyContent = or(e.copyContent, e.defaultUrl);
    }
}
