package com.velralio.hotel.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.Share.PromotionSharedCallListener;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;

import java.util.ArrayList;
import java.util.List;

/** The share panel: the channels a page enables, the text its listener gives for the chosen one. */
public class ElongShare {

    public interface ShareListener {
        String getShareContent(int shareItemId);
    }

    public static final int WECHAT_FRIEND = 0;
    public static final int QQ = 1;
    public static final int SMS = 2;
    public static final int WECHAT_CIRCLE = 3;
    public static final int COPY_LINK = 4;
    public static final int QZONE = 5;
    public static final int WEIBO = 6;
    private static final String[] NAMES = {"\u5fae\u4fe1\u597d\u53cb", "QQ", "\u77ed\u4fe1", "\u670b\u53cb\u5708", "\u590d\u5236\u94fe\u63a5", "QQ\u7a7a\u95f4", "\u5fae\u535a"};

    private final Activity activity;
    private final boolean[] enabled = new boolean[NAMES.length];
    private ShareListener shareListener;
    private PromotionSharedCallListener promotionListener;
    private AlertDialog dialog;
    private String pageName;
    private boolean withOffer;

    public ElongShare(Activity activity) {
        this.activity = activity;
    }

    /** The lowest room-group price after coupons in the details, as the share text shows it. */
    public static String getMinPriceSubCoupon(HotelDetailsResponse details) {
        String min = null;
        double minValue = Double.MAX_VALUE;
        if (details != null && details.getRoomGroups() != null) {
            for (RoomGroup group : details.getRoomGroups()) {
                if (group.getShowMinAveragePriceSub() > 0 && group.getShowMinAveragePriceSub() < minValue) {
                    minValue = group.getShowMinAveragePriceSub();
                    min = group.getMinAveragePriceSubTotal();
                }
            }
        }
        return min;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setPromotionSharedCallListener(PromotionSharedCallListener listener) {
        this.promotionListener = listener;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setWithOffer(boolean withOffer) {
        this.withOffer = withOffer;
    }

    public void setShowWeixinFriend(boolean show) {
        enabled[WECHAT_FRIEND] = show;
    }

    public void setShowWechatFriend(boolean show) {
        enabled[WECHAT_FRIEND] = show;
    }

    public void setWeixinEnabled(boolean show) {
        enabled[WECHAT_FRIEND] = show;
    }

    public void setShowWeixinCircle(boolean show) {
        enabled[WECHAT_CIRCLE] = show;
    }

    public void setShowWechatMoments(boolean show) {
        enabled[WECHAT_CIRCLE] = show;
    }

    public void setWeixinCircleEnabled(boolean show) {
        enabled[WECHAT_CIRCLE] = show;
    }

    public void setShowSms(boolean show) {
        enabled[SMS] = show;
    }

    public void setShowQQ(boolean show) {
        enabled[QQ] = show;
    }

    public void setShowQq(boolean show) {
        enabled[QQ] = show;
    }

    public void setQQEnabled(boolean show) {
        enabled[QQ] = show;
    }

    public void setQzoneEnabled(boolean show) {
        enabled[QZONE] = show;
    }

    public void setShowWeibo(boolean show) {
        enabled[WEIBO] = show;
    }

    public void setSinaEnabled(boolean show) {
        enabled[WEIBO] = show;
    }

    public void setShowCopyLink(boolean show) {
        enabled[COPY_LINK] = show;
    }

    public void show(Activity activity, Bitmap bitmap, String text) {
        showShare(activity, bitmap, text);
    }

    public void showShare(final Activity activity, final Bitmap bitmap, final String text) {
        final List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < enabled.length; i++) {
            if (enabled[i]) {
                ids.add(i);
                names.add(NAMES[i]);
            }
        }
        dialog = new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), (d, which) -> {
            int id = ids.get(which);
            String content = shareListener != null ? shareListener.getShareContent(id) : text;
            share(activity, id, content);
            if (promotionListener != null && withOffer) {
                promotionListener.onPromotionShared();
            }
        }).show();
    }

    private void share(Activity activity, int id, String content) {
        switch (id) {
            case WECHAT_FRIEND:
                ElongShareUtil.getInstance().shareText(activity, content, ElongShareWXType.SHARE_2_SESSION);
                break;
            case WECHAT_CIRCLE:
                ElongShareUtil.getInstance().shareText(activity, content, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS);
                break;
            case COPY_LINK:
                CopyShareUtil.getInstance(activity).copyText(activity, content);
                break;
            case SMS:
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", content));
                break;
            default:
                QQShareUtil.shareTextDesc(content, activity);
                break;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismiss();
        shareListener = null;
        promotionListener = null;
    }
}
