package com.velralio.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;

public class MyElongWeiXinShareUtil {

    public static boolean isInstallWeiXinApp(Context context) {
        return ElongShareUtil.getInstance().isWxInstalled(context);
    }

    public static void shareTextToWeiXin(Context context, String content, int which) {
        ElongShareUtil.getInstance().shareText(context, content,
                which == 0 ? ElongShareWXType.SHARE_2_SESSION : ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS);
    }

    public static void shareUrlTextToWeixinFriend(Context context, String content) {
        ElongShareUtil.getInstance().shareText(context, content, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS);
    }

    public static void shareHongbaoToWeixinFriend(Context context, Bitmap bitmap, String content) {
        ElongShareUtil.getInstance().shareImageBitmap(context, ElongShareWXType.SHARE_2_SESSION, content, content, bitmap);
    }

    public static void shareHongbaoToWeiXinFriendCircle(Context context, Bitmap bitmap, String content) {
        ElongShareUtil.getInstance().shareImageBitmap(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, content, content, bitmap);
    }
}
