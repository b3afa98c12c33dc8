package com.velralio.sharelibrary.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.velralio.lib.share.util.ElongShareCommonUtil;
import com.velralio.sharelibrary.util.ElongShareDic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share panel: a list of the enabled targets (WeChat, QQ, SMS, mail, copy link) for the share
 * dictionary given as JSON.
 */
public class ElongShareUI {

    private final Activity activity;
    private final ElongShareDic dic;
    private boolean showQQ;
    private boolean showSms;
    private boolean showMail;
    private String mvtPageName;

    public ElongShareUI(Activity activity, String dicJson) {
        this.activity = activity;
        ElongShareDic parsed = JSON.parseObject(dicJson, ElongShareDic.class);
        this.dic = parsed == null ? new ElongShareDic() : parsed;
    }

    public void setShowQQ(boolean showQQ) {
        this.showQQ = showQQ;
    }

    public void setShowSms(boolean showSms) {
        this.showSms = showSms;
    }

    public void setShowMail(boolean showMail) {
        this.showMail = showMail;
    }

    public void setMvtPageName(String mvtPageName) {
        this.mvtPageName = mvtPageName;
    }

    public void show() {
        final List<String> targets = new ArrayList<>();
        targets.add("微信好友");
        if (showQQ) targets.add("QQ");
        if (showSms) targets.add("短信");
        if (showMail) targets.add("邮件");
        targets.add("复制链接");
        new AlertDialog.Builder(activity)
                .setItems(targets.toArray(new String[0]), (dialog, which) -> share(targets.get(which)))
                .show();
    }

    private void share(String target) {
        String text = (dic.desc == null ? "" : dic.desc) + (dic.shareLink == null ? "" : " " + dic.shareLink);
        switch (target) {
            case "微信好友":
                Map<String, Object> args = new HashMap<>();
                args.put("defaultTitle", dic.wxFriendTitle);
                args.put("defaultDescription", dic.desc);
                args.put("defaultUrl", dic.shareLink);
                ElongShareCommonUtil.shareWeixinSession(activity, args);
                break;
            case "短信":
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
                break;
            case "邮件":
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, dic.mailTitle).putExtra(Intent.EXTRA_TEXT, text));
                break;
            case "QQ":
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TITLE, dic.qqShareTitle).putExtra(Intent.EXTRA_TEXT, text), dic.qqShareTitle));
                break;
            default:
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("share", dic.shareLink == null ? "" : dic.shareLink));
                break;
        }
    }
}
