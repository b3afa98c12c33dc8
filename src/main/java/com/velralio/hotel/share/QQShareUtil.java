/*
 * Sends content to QQ through ElongShareQQUtil. shareFromJson parses a JSON payload into
 * ShareUrlText and picks a path by shareType. Type 0 shares title, description and link, with
 * either the remote image or a bundled drawable that is saved to a file first. Type 1 shares an
 * image: as a link share when imgUrl starts with http, and as a bare local image otherwise. Other
 * shareType values and a null parse result share nothing.
 */
package com.velralio.hotel.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.entity.Share.ShareUrlText;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.sharelibrary.ElongShareQQUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

@NBSInstrumented
public class QQShareUtil {

    public static void shareFromJson(String json, Context mContext) {
        if (mContext == null) {
            return;
        }
        JSONObject shareJson = JSON.parseObject(json);
        ShareUrlText shareText = JSON.toJavaObject(shareJson,
                ShareUrlText.class);
        if (null != shareText) {
            // 区别分享类型
            if (0 == shareText.shareType) {// 图文或纯文字形式QQ分享
                // With no image URL, the icon comes from the drawable resource id instead.
                if (StringUtils.isNotEmpty(shareText.imgUrl)) {
                    shareUrlText(mContext, shareText);
                } else {
                    // filePath stays null when decoding or saving fails, and the share still goes
                    // out without an image.
                    String filePath = null;
                    try {
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(
                                mContext.getResources(), shareText.drawbaleId);
                        File file = saveShareIcon(bitmap);
                        if (file != null) {
                            filePath = file.getAbsolutePath();
                        }
                    } catch (Exception e) {

                    }
                    new ElongShareQQUtil().shareToQQ(mContext,
                            shareText.title, shareText.desc, filePath,
                            shareText.link);
                }
            } else if (1 == shareText.shareType) {// 图片形式QQ分享
                String imgUrl = shareText.imgUrl;
                // Image mode needs a path; without one, nothing is shared.
                if (HotelUtils.isEmptyObject(imgUrl)) {
                    return;
                }
                // Only the http prefix is checked, so https URLs also take the link path.
                if (imgUrl.startsWith("http")) {// http
                    shareUrlText(mContext, shareText);
                } else {// 本地图片
                    shareImageUrl(mContext, imgUrl);
                }
            }
        }
    }

    public static void shareTextDesc(String text, Context mContext) {
        // Text-only share: no title and no image, with a single space as the link.
        new ElongShareQQUtil().shareToQQ(mContext, null, text, null,
                " ");
    }

    /**
     * Description：分享本地图片
     * @param imgUrl 图片url
     */
    public static void shareImageUrl(Context mContext, String imgUrl) {
        new ElongShareQQUtil().shareToQQ(mContext, null, null, imgUrl,
                null);
    }

    /**
     * Description：分享文本和链接
     */
    public static void shareUrlText(Context mContext, ShareUrlText shareText) {
        new ElongShareQQUtil().shareToQQ(mContext, shareText.title,
                shareText.desc, shareText.imgUrl, shareText.link);
    }

    /**
     * 保存分享的icon图标
     */
    public static File saveShareIcon(Bitmap bitmap) {
        // The saved icon always uses the fixed name share_icon.png.
        return ElongShareQQUtil.saveBitmapToFile(bitmap, "share_icon.png");
    }

    /**
     * Description：是否安装手机QQ
     */
    public static boolean isQQInstalled(Context context) {

        // Scans every installed package and compares its name with com.tencent.mobileqq; returns
        // false when the list is null or has no match.
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }
}
