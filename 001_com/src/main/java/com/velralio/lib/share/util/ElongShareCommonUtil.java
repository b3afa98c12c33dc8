package com.velralio.lib.share.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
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
}
