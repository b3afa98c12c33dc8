package com.dp.android.elong.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.web.WebViewClientImpl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velralio.common.utils.CommonWXUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat helpers of the app: the stored WeChat account values (CommonWXUtil), the flags that tell
 * WXEntryActivity why WeChat was opened (login, bind, share), plain GETs to WeChat's API, and the
 * red-packet (hongbao) share an H5 page asks for: a choice between friend and moments, then a web
 * page message to WeChat built from the page's share JSON (title, desc, link or url).
 */
public class WXUtil extends CommonWXUtil {

    public static boolean isLoginAuth;
    public static boolean isBindAuth;
    public static boolean authForLogin;
    public static boolean authForBind;
    public static boolean isAuthFromShare;
    public static boolean isComeFromSendBounds;

    /** The web client whose page asked for the share; its callback gets the result. */
    public static WebViewClientImpl shareClient;
    /** The native caller that asked for the share (HongBaoShareImpl). */
    public static HongBaoShareListener shareListener;

    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID);
        api.registerApp(AppConstants.WX_APP_ID);
        return api;
    }

    public static void openWeixin(Context context) {
        api(context).openWXApp();
    }

    public static byte[] httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void sendHongBaoShare(boolean isSendBounds, Context context, String shareContent,
            HongBaoShareListener listener) {
        isComeFromSendBounds = isSendBounds;
        shareListener = listener;
        showShareChoice(context, shareContent);
    }

    public static void shareHongbaoToWeiXinDialog(Context context, String shareContent,
            WebViewClientImpl client) {
        shareClient = client;
        showShareChoice(context, shareContent);
    }

    private static void showShareChoice(final Context context, final String shareContent) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            shareHongbaoToWeixinFriend(context, shareContent);
                        } else {
                            shareHongbaoToWeiXinFriendCircle(context, shareContent);
                        }
                    }
                }).show();
    }

    public static boolean shareHongbaoToWeixinFriend(Context context, String shareContent) {
        return share(context, shareContent, SendMessageToWX.Req.WXSceneSession);
    }

    public static boolean shareHongbaoToWeiXinFriendCircle(Context context, String shareContent) {
        return share(context, shareContent, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static boolean share(Context context, String shareContent, int scene) {
        JSONObject content;
        try {
            content = JSON.parseObject(shareContent);
        } catch (Exception e) {
            content = null;
        }
        if (content == null) {
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = content.containsKey("link") ? content.getString("link") : content.getString("url");
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = content.getString("title");
        msg.description = content.getString("desc");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "hongbao" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return api(context).sendReq(req);
    }
}
