/*
 * Builds and shows a share panel over an activity. The constructor converts an arbitrary object
 * into a share entity, runs the util's per-channel checks, copies the builder's switches and then
 * calls show2. show2 fills shareItems with one map per channel (icon, label and an integer type,
 * plus a component name for text messaging) and opens a dialog, or shows a toast when the list is
 * empty. The dialog reports the tapped position to onClick, which indexes shareItems with it, runs
 * the share (on a new thread for Weixin and messaging) and calls notifyPlatform, which posts the
 * type code through the handler to the listener.
 */
package com.velralio.lib.share.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velralio.base.service.BaseRemoteService;
import com.velralio.hotel.share.CopyShareUtil;
import com.velralio.lib.share.entity.ElongShareCommonEntity;
import com.velralio.lib.share.util.ElongShareCommonUtil;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.sharelibrary.R;
import com.velralio.sharelibrary.dialog.SharePanelDialog;
import com.velralio.sharelibrary.util.ElongShareBimp;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElongShareCommonUI implements OnClickListener {

    /**
     * Returned by getTag so the anonymous runnables can label logged errors.
     */
    private static String TAG = "ElongShareCommonUI";

    /**
     * Set only when the context passed in is an Activity; if it is not, the constructor stops
     * before anything is shown.
     */
    private Activity activity;

    /**
     * Share content converted from the caller's object; each onClick branch reads only the fields
     * for its own channel.
     */
    private ElongShareCommonEntity entity;

    /**
     * Overwritten from the Builder in the constructor, so these defaults hold only when the
     * constructor returns early and show2 never runs.
     */
    private boolean showWeixinSession = false;
    private boolean showWeixinTimeline = false;
    private boolean showSms = false;
    private boolean showCopy = false;

    /**
     * Optional; when null, results are posted but dropped in handleMessage.
     */
    private ShareCallBackListener callBackListener;

    /**
     * Built with the constructing thread's Looper, so results from the share threads are handed
     * back to that thread before the listener runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // notifyPlatform always sends what 0; the channel code travels in the bundle under
            // "platform".
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (callBackListener != null) {
                        callBackListener.onShareResult(bundle.getInt("platform"));
                    }
                    break;
            }
        }
    };

    /**
     * Does the whole flow at once, so build() shows the panel directly. A non-Activity context, or
     * an object the util converts to null, returns early with no panel and no callback.
     */
    private ElongShareCommonUI(Context context, Object object, Builder builder) {
        if (!(context instanceof Activity)) {
            return;
        }

        activity = (Activity) context;

        entity = ElongShareCommonUtil.convertToEntity(object);

        if (entity == null) {
            return;
        }

        // Runs the entity through the util's Weixin, mini program, message and copy checks before
        // any entry is built or shared.
        prepareEntity();

        showWeixinSession = builder.showWeixinSession;
        showWeixinTimeline = builder.showWeixinTimeline;
        showSms = builder.showSms;
        showCopy = builder.showCopy;

        callBackListener = builder.callBackListener;

        // Called last so the flags and listener that show2 and onClick read are already set.
        show2();
    }

    private void prepareEntity() {
        ElongShareCommonUtil.checkWeixinSession(entity);
        ElongShareCommonUtil.checkWeixinTimeline(entity);
        ElongShareCommonUtil.checkWeixinMiniProgram(entity);
        ElongShareCommonUtil.checkMessage(entity);
        ElongShareCommonUtil.checkCopy(entity);
    }

    /**
     * Safe to call from the worker threads because it only posts a message. Example: a copy tap
     * calls notifyPlatform(4), handleMessage reads 4 back from the bundle and passes it to
     * onShareResult.
     */
    private void notifyPlatform(int platform) {
        Bundle bundle = new Bundle();
        bundle.putInt("platform", platform);

        Message msg = new Message();
        msg.what = 0;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Weixin, SMS and copy default to on and the listener to null, so build() with no setters
     * offers every available channel and reports to no one.
     */
    public static class Builder {
        private boolean showWeixinSession = true;
        private boolean showWeixinTimeline = true;
        private boolean showSms = true;
        private boolean showOptionD = false;
        private boolean showCopy = true;
        private boolean showOptionF = false;
        private ShareCallBackListener callBackListener = null;
        
        public Builder(){
        }

        /**
         * Constructs and immediately shows the panel; the returned object is also the dialog's
         * click listener.
         */
        public ElongShareCommonUI build(Context context, Object object) {
            return new ElongShareCommonUI(context, object, this);
        }

        public Builder setShowWeixinSession(boolean showWeixinSession) {
            this.showWeixinSession = showWeixinSession;
            return this;
        }

        public Builder setShowWeixinTimeline(boolean showWeixinTimeline) {
            this.showWeixinTimeline = showWeixinTimeline;
            return this;
        }

        public Builder setShowSms(boolean showSms) {
            this.showSms = showSms;
            return this;
        }

        public Builder setCallBackListener(ShareCallBackListener callBackListener) {
            this.callBackListener = callBackListener;
            return this;
        }

        public Builder setShowCopy(boolean showCopy) {
            this.showCopy = showCopy;
            return this;
        }

    }

    /**
     * Panel entries in display order. onClick and sendTextToComponent look entries up by dialog
     * position, so their order must match what the dialog shows. Each show2 call appends to this
     * list.
     */
    List<HashMap<String, Object>> shareItems = new ArrayList<HashMap<String, Object>>();

    public interface ShareCallBackListener {
        public abstract void onShareResult(int platform);
    }

    /**
     * Appends in a fixed order: Weixin friend and timeline only when Weixin is installed, then at
     * most one text-message entry, then copy.
     */
    public void show2() {
        if (ElongShareUtil.getInstance().isWxInstalled(activity)) {
            if (showWeixinSession) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("icon", R.drawable.elong_share_weixin_haoyou_icon);
                map.put("name", "微信好友");
                map.put("type", 0);
                shareItems.add(map);
            }
            if (showWeixinTimeline) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("icon", R.drawable.elong_share_weixin_pengyouquan_icon);
                map.put("name", "微信朋友圈");
                map.put("type", 1);
                shareItems.add(map);
            }
        }

        if (showSms) {
            // 短信、彩信
            List<ResolveInfo> list = queryShareActivities(activity);
            // An empty query result skips messaging entirely, as does having no app whose label
            // matches.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo resolveInfo = list.get(i);
                    // Matching uses the app's visible label, not its package, so an app qualifies
                    // only if that label contains one of the Chinese words or
                    // "messaging"/"messenger" in any letter case.
                    String displayTitle = resolveInfo.activityInfo.applicationInfo.loadLabel(
                            activity.getPackageManager()).toString();
                    // 短信或者彩信的符合条件
                    if (displayTitle.contains("信息") || displayTitle.contains("短信")
                            || displayTitle.toLowerCase().contains("messaging") || displayTitle.toLowerCase().contains("messenger")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("icon", R.drawable.elong_share_message_icon);
                        map.put("name", "短信");
                        map.put("type", 2);
                        map.put("componentName", new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                        // Drops any earlier text-message entry before adding, so at most one
                        // stays. With two matching apps, the second one's component replaces the
                        // first and sits at the end of the list.
                        for (int j = 0; j < shareItems.size(); j++) {
                            HashMap<String, Object> temp = shareItems.get(j);
                            if ("短信".equals((String) temp.get("name"))) {
                                shareItems.remove(temp);
                                break;
                            }
                        }
                        shareItems.add(map);
                    }
                }
            }
        }

        if (showCopy) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", R.drawable.elong_share_copy_icon);
            map.put("name", "一键复制");
            map.put("type", 4);
            shareItems.add(map);
        }

        // The empty case arises when Weixin is missing or turned off, no messaging app matches and
        // copy is turned off.
        if (shareItems == null || shareItems.isEmpty()) {
            Toast.makeText(activity, "暂无分享应用", Toast.LENGTH_SHORT).show();
        } else {
            showDialog(activity, shareItems, this);
        }
    }

    /**
     * Protected so a subclass can swap the panel; this object is passed as the listener, which
     * routes taps to onClick.
     */
    protected void showDialog(Context context, List<HashMap<String, Object>> items, final OnClickListener listener) {
        SharePanelDialog.newInstance(context, items, listener, null).showDialog();
    }

    /**
     * Lists every activity that accepts a plain-text ACTION_SEND; show2 then filters them by
     * label.
     */
    protected List<ResolveInfo> queryShareActivities(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);
        return apps;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // which is the dialog position. The map's type picks the branch: 0 Weixin friend, 1
        // timeline, 2 text message, 4 copy; any other type does nothing.
        int type = (Integer) shareItems.get(which).get("type");

        if (0 == type) {
            // 微信好友
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int miniMode = 0; // 1 when sharing as a mini program
                        String imageUrl;
                        // A non-empty mini program path switches to mini program sharing and its
                        // thumbnail URL; otherwise the session thumbnail URL is used.
                        if (!TextUtils.isEmpty(entity.weixinMiniProgramPath)) {
                            miniMode = 1;
                            imageUrl = entity.weixinMiniProgramThumbnailImageUrl;
                        } else {
                            imageUrl = entity.weixinSessionThumbnailImageUrl;
                        }

                        Bitmap bm = null;
                        // An empty URL or a failed download both fall back to the bundled share
                        // icon, so the share is still attempted.
                        if (TextUtils.isEmpty(imageUrl)) {
                            bm = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.elong_shared_icon);
                        } else {
                            try {
                                bm = ElongShareBimp.loadBitmap(imageUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bm = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.elong_shared_icon);
                            }
                        }

                        String transaction = "webpage";
                        // The transaction tag changes only when the activity class name equals one of the
                        // three listed strings; otherwise it stays "webpage".
                        if (activity.getClass().getName().equals("com.velralio.android.hotel.activity.HotelOrderDetailsActivity")
                                || activity.getClass().getName().equals("com.velralio.android.hotel.activity.HotelOrderSuccessActivity")
                                || activity.getClass().getName().equals("com.velralio.android.hotel.activity.OrderManagerHotelListLoginActivity")) {
                            transaction = "weixin_share_addexp";
                        }

                        // Example: an entity whose weixinMiniProgramPath is set reaches the else
                        // branch and shares as a mini program, with the entity's webpage URL,
                        // title and description passed along with the fixed app and program ids.
                        if (miniMode == 0) {
                            ElongShareUtil.getInstance().shareWebpageWithCustomTransaction(activity, ElongShareWXType.SHARE_2_SESSION, entity.weixinSessionUrl, entity.weixinSessionTitle,
                                    entity.weixinSessionDescription, transaction, bm);

                        } else {

                            String miniPath = entity.weixinMiniProgramPath;

                            new ElongShareUtil.Builder().setAppId("YOUR_WX_APP_ID").build().shareMiniProgramBitmap(activity, ElongShareWXType.SHARE_2_SESSION,
                                    entity.weixinMiniProgramWebPageUrl, "YOUR_MINI_PROGRAM_ID", miniPath, entity.weixinMiniProgramTitle,
                                    entity.weixinMiniProgramDescription, bm);
                        }

                        // Reached only when nothing above threw; on an exception the error is
                        // logged and the listener is not told.
                        notifyPlatform(0);
                    } catch (Exception e) {
                        BaseRemoteService.logError(getTag(), e);
                    }
                }
            }).start();
        } else if (1 == type) {
            // 微信朋友圈

            new Thread(new Runnable() {
                @Override
                public void run() {


                    // Same thumbnail fallback as the friend branch, but with no mini program
                    // option, and a failed download is not printed.
                    Bitmap bm = null;
                    if (TextUtils.isEmpty(entity.weixinTimelineThumbnailImageUrl)) {
                        bm = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.elong_shared_icon);
                    } else {
                        try {
                            bm = ElongShareBimp.loadBitmap(entity.weixinTimelineThumbnailImageUrl);
                        } catch (Exception e) {
                            bm = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.drawable.elong_shared_icon);
                        }
                    }

                    // Same class-name rule as the friend branch selects the transaction tag.
                    String transaction = "webpage";
                    if (activity.getClass().getName().equals("com.velralio.android.hotel.activity.HotelOrderDetailsActivity")
                            || activity.getClass().getName().equals("com.velralio.android.hotel.activity.HotelOrderSuccessActivity")
                            || activity.getClass().getName().equals("com.velralio.android.hotel.activity.OrderManagerHotelListLoginActivity")) {
                        transaction = "weixin_share_addexp";
                    }
                    // Unlike the friend branch, this call has no surrounding try, so an exception
                    // here ends the thread before notifyPlatform(1).
                    ElongShareUtil.getInstance().shareWebpageWithCustomTransaction(activity, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, entity.weixinTimelineUrl, entity.weixinTimelineTitle,
                            entity.weixinTimelineDescription, transaction, bm);

                    notifyPlatform(1);

                }
            }).start();
        } else if (type == 2) {
            // 短信
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // which is captured so sendTextToComponent can fetch the ComponentName saved
                    // on this entry; the subject is empty and the body is the entity's message
                    // content.
                    sendTextToComponent("", entity.messageContent, activity, which);
                    // Runs even when starting the activity failed, because sendTextToComponent
                    // catches and logs its own errors.
                    notifyPlatform(2);
                }
            }).start();
        } else if (type == 4) {
            // 一键复制
            CopyShareUtil.getInstance(activity.getApplicationContext()).copyText(activity, entity.copyContent);
            // Copy runs directly on the thread that handled the tap, with no worker thread, and
            // reports right after.
            notifyPlatform(4);
        }
    }

    /**
     * Targets the exact component saved in show2 instead of showing a chooser.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context. Any exception, such as an
     * activity that cannot be found, is logged and swallowed, so the caller cannot tell that it
     * failed.
     */
    protected void sendTextToComponent(String theme, String text, Context context, int which) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, theme);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setComponent((ComponentName) shareItems.get(which).get("componentName"));

            intent.setType("text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            BaseRemoteService.logError(getTag(), e);
        }
    }

    /**
     * Static accessor the anonymous runnables use to label errors passed to
     * BaseRemoteService.logError.
     */
    static String getTag() {
        return TAG;
    }
}
