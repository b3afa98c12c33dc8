package com.velralio.sharelibrary.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velralio.sharelibrary.ElongShareQQUtil;
import com.velralio.sharelibrary.R;
import com.velralio.sharelibrary.dialog.SharePanelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share panel for a share dictionary (ElongShareDic as JSON: wxShareTitle/wxShareMessage,
 * wxFriendTitle/wxFriendMessage, qqShareTitle/qqShareMessage, shareMessage, mailTitle,
 * shareMessageMail, shareLink, shareThumbImageUrl): the channels the caller leaves on are listed
 * (WeChat friend, WeChat moments, QQ, SMS, mail, copy link, more); a tap shares through that channel.
 */
public class ElongShareUI {

    private static final int WX = 0, WX_CIRCLE = 1, QQ = 2, SMS = 3, MAIL = 4, COPY = 5, MORE = 6;

    private final Activity activity;
    private final JSONObject dic;
    private boolean wx = true, wxCircle = true, qq = true, sms = true, mail, copy, more, weibo;
    private boolean showCancelButton = true, showTitleBar = true;
    private String mvtPageName;

    public ElongShareUI(Activity activity, String dicJson) {
        this.activity = activity;
        JSONObject o = null;
        try {
            o = JSON.parseObject(dicJson);
        } catch (Exception ignored) {
            // an unreadable dictionary shares nothing but the panel still shows
        }
        this.dic = o != null ? o : new JSONObject();
    }

    public void setWxEnabled(boolean enabled) { wx = enabled; }
    public void setWeixinVisible(boolean visible) { wx = visible; }
    public void setWxFriendEnabled(boolean enabled) { wxCircle = enabled; }
    public void setWeixinCircleVisible(boolean visible) { wxCircle = visible; }
    public void setQqEnabled(boolean enabled) { qq = enabled; }
    public void setQqVisible(boolean visible) { qq = visible; }
    public void setShowQQ(boolean show) { qq = show; }
    public void setSmsEnabled(boolean enabled) { sms = enabled; }
    public void setSmsVisible(boolean visible) { sms = visible; }
    public void setShowSms(boolean show) { sms = show; }
    public void setShowMail(boolean show) { mail = show; }
    public void setCopyLinkVisible(boolean visible) { copy = visible; }
    public void setShowMoreChannels(boolean show) { more = show; }
    /** No Weibo SDK in the app: the flag is kept, no Weibo row is listed. */
    public void setWeiboVisible(boolean visible) { weibo = visible; }
    public void setShowCancelButton(boolean show) { showCancelButton = show; }
    public void setShowTitleBar(boolean show) { showTitleBar = show; }
    public void setMvtPageName(String pageName) { mvtPageName = pageName; }

    public void show() {
        final List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        if (wx) items.add(item(WX, "微信好友", R.drawable.elong_share_weixin_haoyou_icon));
        if (wxCircle) items.add(item(WX_CIRCLE, "微信朋友圈", R.drawable.elong_share_weixin_pengyouquan_icon));
        if (qq) items.add(item(QQ, "QQ", R.drawable.elong_shared_icon));
        if (sms) items.add(item(SMS, "短信", R.drawable.elong_share_message_icon));
        if (mail) items.add(item(MAIL, "邮件", R.drawable.elong_shared_icon));
        if (copy) items.add(item(COPY, "复制链接", R.drawable.elong_share_copy_icon));
        if (more) items.add(item(MORE, "更多", R.drawable.elong_shared_icon));
        SharePanelDialog.newInstance(activity, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which >= 0 && which < items.size()) {
                    share((Integer) items.get(which).get("type"));
                }
            }
        }, null).showDialog();
    }

    private static HashMap<String, Object> item(int type, String name, int icon) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("name", name);
        map.put("icon", icon);
        return map;
    }

    private String first(String... keys) {
        for (String k : keys) {
            String v = dic.getString(k);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }

    void share(int type) {
        String link = first("shareLink");
        switch (type) {
            case WX:
                wechat(SendMessageToWX.Req.WXSceneSession, first("wxShareTitle", "desc"), first("wxShareMessage", "desc"), link);
                break;
            case WX_CIRCLE:
                wechat(SendMessageToWX.Req.WXSceneTimeline, first("wxFriendTitle", "wxShareTitle"), first("wxFriendMessage", "desc"), link);
                break;
            case QQ:
                new ElongShareQQUtil().shareToQQ(activity, first("qqShareTitle", "wxShareTitle"),
                        first("qqShareMessage", "shareMessage", "desc"), first("shareThumbImageUrl"), link);
                break;
            case SMS:
                start(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", first("shareMessage", "desc") + " " + link));
                break;
            case MAIL:
                start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, first("mailTitle", "wxShareTitle"))
                        .putExtra(Intent.EXTRA_TEXT, first("shareMessageMail", "shareMessage") + " " + link));
                break;
            case COPY:
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("link", link));
                Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
                break;
            default:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, first("shareMessage", "desc") + " " + link);
                start(Intent.createChooser(send, "分享到"));
                break;
        }
    }

    private void wechat(int scene, String title, String description, String link) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID);
        api.registerApp(AppConstants.WX_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
