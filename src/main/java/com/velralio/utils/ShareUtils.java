/*
 * Builds a share menu from installed apps that accept text/plain ACTION_SEND, shows it through
 * Utils.popupValueSingleCheckListAutoSelect with this object as listener, and dispatches the
 * chosen row on a background thread. showShareDialog fills shareTargets and stores subject,
 * content and activity in fields; onValueSelected later reads the same list by index, so the list
 * must not change between showing and choosing. The two 微信 rows carry no component and go through
 * ElongShareUtil, or for H5 pages flagged in WebViewJsInteraction, through a JS callback or an
 * authorization activity. SMS and email rows carry a ComponentName and are launched directly by
 * shareToTarget.
 */
package com.velralio.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXUtil;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.entity.ShareContent;
import com.velralio.entity.ShareData;
import com.velralio.entity.ShareToJsParam;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds a share list from apps that accept text/plain ACTION_SEND and dispatches the choice.
 * shareTargets is cleared at the start of each showShareDialog call, so entries are not
 * repeated.
 */
public class ShareUtils implements IValueSelectorListener {

    public static String TAG = "ShareUtils";

    private Context context;
    private String imagePath;
    private String content;
    private String subject;
    private Activity activity;
    /**
     * Static, so the index saved before the authorization activity starts can be read outside this
     * instance; it is written only in the authorization branch below.
     */
    public static int pendingIndex = 0;
    /**
     * Set through setSharedToMomentsWithUrl; when true, choosing the moments row shares a webpage
     * built from the content JSON instead of going through the H5 or plain-text paths.
     */
    private boolean callbackEnabled;
    private SharedToMomentsUseURLContentListener momentsContentListener;

    /**
     * Supplies fresh content for a moments share; its result replaces the stored content before it
     * is parsed.
     */
    public static interface SharedToMomentsUseURLContentListener {
        public String getContent();
    }

    /** On, a share to WeChat moments takes its content from the listener below. */
    public void setSharedToMomentsWithUrl(boolean enabled) {
        this.callbackEnabled = enabled;
    }

    public void setSharedContentListener(SharedToMomentsUseURLContentListener listener) {
        this.momentsContentListener = listener;
    }

    /** The name the order screens use for showShareDialog. */
    public void getShareList(String subject, String content, Activity activity) {
        showShareDialog(subject, content, activity);
    }

    /**
     * imagePath may be null; when it is set, it is attached as an image stream only for the email
     * row.
     */
    public ShareUtils(Context context, String imagePath) {
        this.context = context;
        this.imagePath = imagePath;
    }

    //存放分享列表，里面是Map，包含icon，name，componentName
    List<HashMap<String, Object>> shareTargets = new ArrayList<HashMap<String, Object>>();


    public void showShareDialog(final String subject, final String content,
            final Activity activity) {
        //供H5传来的分享类型
        int shareType = 63;
        try {
            ShareContent shareContent = JSON.parseObject(content, ShareContent.class);
            if (null != shareContent && null != shareContent.getType()) {
                shareType = Integer.valueOf(shareContent.getType());
            }

        } catch (Exception e) {

        }

        // These fields are read later by onValueSelected on another thread, so they hold the
        // values from the latest call.
        this.content = content;
        this.subject = subject;
        this.activity = activity;
        shareTargets.clear();


        ComponentName componentName;
        HashMap<String, Object> item;
        boolean isWechatImpeded = false;
        activity.getPackageManager();
        final List<ResolveInfo> apps = queryShareActivities(activity);
        if (apps.size() > 0) {
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo info = apps.get(i);

                String name = info.activityInfo.applicationInfo.loadLabel(
                        activity.getPackageManager()).toString();
                // With type 3, every app not labelled 微信 or wechat is skipped, and once the 微信
                // pair is added every later app is skipped too, so the list ends up holding just
                // that pair.
                if (shareType == 3) {
                    //跳转分享位置只有微信，过滤掉无关App
                    if ((!name.contains("微信") && !name.toLowerCase().contains(
                            "wechat")) || isWechatImpeded) {
                        continue;
                    }
                }
                // The first matching app adds both 微信 rows at positions 0 and 1 with no
                // componentName, and isWechatImpeded stops later matches from adding them again.
                // Because the rows are inserted at the front, any SMS or email rows found earlier
                // shift down.
                if ((name.contains("微信") || name.toLowerCase().contains("wechat")) && !isWechatImpeded) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("icon", R.drawable.icon_weixin);
                    hashMap.put("name", "微信好友");
                    shareTargets.add(0, hashMap);
                    HashMap<String, Object> newHashMap = new HashMap<String, Object>();
                    newHashMap.put("icon", R.drawable.icon_weixinfriendzone);
                    newHashMap.put("name", "微信朋友圈");
                    shareTargets.add(1, newHashMap);
                    isWechatImpeded = true;
                    continue;
                }
                // Labels containing 信息, 短信 or messaging map to one SMS row. An earlier SMS row is
                // removed first, so the last matching app in query order wins; for example, two
                // messaging apps leave only the second.
                if (name.contains("信息") || name.contains("短信")
                        || name.toLowerCase().contains("messaging")) {
                    item = new HashMap<String, Object>();
                    item.put("icon", R.drawable.icon_sms);
                    item.put("name", "短信");
                    componentName = new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name);
                    item.put("componentName", componentName);
                    //将列表中已经存在的短信项移除
                    for (int j = 0; j < shareTargets.size(); j++) {
                        HashMap<String, Object> existedItem = shareTargets.get(j);
                        if ("短信".equals((String) existedItem.get("name"))) {
                            shareTargets.remove(existedItem);
                            break;
                        }
                    }
                    shareTargets.add(item);
                    continue;
                }
                // Email rows are not deduplicated, so each matching app adds its own 电子邮件 row.
                // Apps that match none of these labels are left out.
                if (name.contains("邮件") || name.toLowerCase().contains("email")) {
                    item = new HashMap<String, Object>();
                    item.put("icon", R.drawable.icon_email);
                    item.put("name", "电子邮件");
                    componentName = new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name);
                    item.put("componentName", componentName);
                    shareTargets.add(item);
                    continue;
                }

            }
            //确保微信好友和微信朋友圈都在列表中
            boolean hasWechatFriends = false;
            boolean hasWechatMoments = false;
            for (int i = 0; i < shareTargets.size(); i++) {
                HashMap<String, Object> existedItem = shareTargets.get(i);
                String name = (String) existedItem.get("name");
                if ("微信好友".equals(name)) {
                    hasWechatFriends = true;
                }
                if ("微信朋友圈".equals(name)) {
                    hasWechatMoments = true;
                }
            }
            // The pair is only ever added together, so both flags are equal here. When they are
            // false, the pair is inserted at 0 and 1 even if no 微信 app is installed.
            if (!hasWechatFriends) {
                //添加微信好友
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("icon", R.drawable.icon_weixin);
                hashMap.put("name", "微信好友");
                shareTargets.add(0, hashMap);
            }
            if (!hasWechatMoments) {
                HashMap<String, Object> newHashMap = new HashMap<String, Object>();
                newHashMap.put("icon", R.drawable.icon_weixinfriendzone);
                newHashMap.put("name", "微信朋友圈");
                shareTargets.add(1, newHashMap);
            }
            // The list cannot be empty here, because the pair was just ensured. SimpleAdapter
            // binds the icon and name keys to the row views, and the popup reports the choice back
            // to onValueSelected.
            if (shareTargets.size() > 0) {
                SimpleAdapter adapter = new SimpleAdapter(activity, shareTargets,
                        R.layout.share_list_item, new String[]{"icon", "name"}, new int[]{
                        R.id.share_list_item_icon, R.id.share_list_item_textview});
                Utils.popupValueSingleCheckListAutoSelect(activity, 1, "分享", adapter, 0, this);
            }
        } else {
            // With no text/plain ACTION_SEND handler at all, only the toast is shown and
            // shareTargets stays empty.
            Toast.makeText(activity.getApplicationContext(), "暂无分享应用", Toast.LENGTH_SHORT).show();
        }
    }

    //分享选择回调
    @Override
    public void onValueSelected(final int buttonIndex, final Object... args) {
        // Only buttonIndex 1 proceeds; args[0] carries the chosen row index.
        if (buttonIndex != 1) {
            return;
        }

        // The work runs off the UI thread because decodeUrlBitmap opens a network stream; the JS
        // callback is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 0 is the fallback when the argument cannot be converted, which selects the 微信好友
                // row.
                int selectedIndex = Utils.convertToInt(args[0], 0);
                HashMap<String, Object> selectedItem = shareTargets.get(selectedIndex);
                String displayName = (String) selectedItem.get("name");
                //区分微信分享和其他渠道
                if ("微信好友".equals(displayName) || "微信朋友圈".equals(displayName)) {

                    //分享到朋友圈且需要回调
                    if ("微信朋友圈".equals(displayName) && callbackEnabled) {
                        if (momentsContentListener != null) {
                            content = momentsContentListener.getContent();
                        }
                        // This branch expects content to be JSON with imgId, title, desc and link.
                        // imgId must name a drawable that is a BitmapDrawable, and a non-empty
                        // wx_circle_title replaces title.
                        JSONObject contentJson = JSON.parseObject(content);
                        int imgId = contentJson.getIntValue("imgId");
                        String title = contentJson.getString("title");
                        String wxCircleTitle = contentJson.getString("wx_circle_title");
                        if (!Utils.isEmptyString(wxCircleTitle)) {
                            title = wxCircleTitle;
                        }
                        String desc = contentJson.getString("desc");
                        String url = contentJson.getString("link");
                        Bitmap targetBmp = ((BitmapDrawable) context.getResources().getDrawable(imgId)).getBitmap();

                        // Any non-empty needCallback value, for example "1", sets the transaction
                        // tag to hybrid_needCallback; an absent or empty value gives an empty tag.
                        String transaction = Utils.isEmptyString(contentJson.get("needCallback")) ? "" : "hybrid_needCallback";
                        ElongShareUtil.getInstance().shareWebpageWithCustomTransaction(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, url, title, desc, transaction, targetBmp);
                    } else {
                        //H5系统
                        if (WebViewJsInteraction.isShareToJs) {
                            String unionId = CommonWXUtil.getWxUnionId(context);
                            String sessionToken = CommonWXUtil.getWxSessionToken(context);
                            String openId = CommonWXUtil.getWxOpenId(context);
                            // Authorization starts only when the page requires it and no unionId
                            // is stored. The chosen index is kept in pendingIndex and
                            // WXUtil.isAuthFromShare marks where the request came from; the
                            // context must be a BaseActivity on this path.
                            if (TextUtils.isEmpty(unionId) && WebViewJsInteraction.isNeedAuth) {
                                //需要授权未登录时拉起授权
                                pendingIndex = selectedIndex;
                                Intent intent = new Intent(context, AppFlavorUtils.getAuthActivityClass());
                                intent.putExtra("isSetting", true);
                                WXUtil.isAuthFromShare = true;
                                ((BaseActivity) context).startActivityForResult(intent, 5);
                            } else {
                                //不需要授权或者需要但已登录，立马callback给H5
                                ShareToJsParam param = new ShareToJsParam();
                                param.setIsSuccess("true");
                                param.setPlatformType("1");
                                ShareData shareData = new ShareData();
                                shareData.setOpenid(openId);
                                shareData.setSessionToken(sessionToken);
                                shareData.setUnionId(unionId);
                                param.setParameter(shareData);
                                final String jsonParam = JSON.toJSONString(param);
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the static WebViewJsInteraction.jsInteraction when
                                        // the runnable runs, not when it is posted.
                                        WebViewJsInteraction jsInteraction = WebViewJsInteraction.jsInteraction;
                                        jsInteraction.callbackJs(jsInteraction.getCallBack(), jsonParam);
                                    }
                                });
                                try {
                                    //抽取content数据进行分享
                                    JSONObject contentJson = JSON.parseObject(content);
                                    String imgUrl = contentJson.getString("imgUrl");
                                    String title = contentJson.getString("title");
                                    String wxCircleTitle = contentJson.getString("wx_circle_title");
                                    if (!Utils.isEmptyString(wxCircleTitle)) {
                                        title = wxCircleTitle;
                                    }
                                    String desc = contentJson.getString("desc");
                                    String url = contentJson.getString("link");
                                    // The thumbnail is downloaded from imgUrl when the page needs
                                    // authorization; otherwise it is a bundled icon chosen by
                                    // whether the running package name equals the literal.
                                    Bitmap targetBmp = AppInfoUtil.getPackageName2(context).equals("com.dp.android.elong") ? (WebViewJsInteraction.isNeedAuth ? decodeUrlBitmap(imgUrl) : NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_travel)) :
                                            (WebViewJsInteraction.isNeedAuth ? decodeUrlBitmap(imgUrl) : NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_hotel));

                                    String transaction = Utils.isEmptyString(contentJson.get("needCallback")) ? "" : "hybrid_needCallback";
                                    // Starts from the friends session type, and the display name
                                    // then switches it to moments when that row was chosen.
                                    ElongShareWXType wxType = ElongShareWXType.SHARE_2_SESSION;
                                    if ("微信好友".equals(displayName)) {
                                        wxType = ElongShareWXType.SHARE_2_SESSION;
                                    } else if ("微信朋友圈".equals(displayName)) {
                                        wxType = ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS;
                                    }
                                    ElongShareUtil.getInstance().shareWebpageWithCustomTransaction(context, wxType, url, title, desc, transaction, targetBmp);
                                } catch (Exception ex) {
                                    // Parse, download and decode errors are only logged; the page
                                    // has already received its success callback.
                                    Log.e(TAG, "onValueSelected: " + ex.toString());
                                }
                            }
                        } else {
                            //非H5系统
                            ElongShareWXType wxType = ElongShareWXType.SHARE_2_SESSION;
                            if (selectedIndex == 1) {
                                wxType = ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS;
                            }
                            ElongShareUtil.getInstance().shareText(context, content, wxType);
                        }

                    }
                } else {
                    if (WebViewJsInteraction.isShareToJs) {
                        // For H5 pages, the intent text is the parsed desc and shortlink joined by
                        // one space; otherwise content is sent unchanged.
                        ShareContent shareContent = JSON.parseObject(content, ShareContent.class);
                        shareToTarget(subject, shareContent.getDesc() + " " + shareContent.getShortlink(), activity,
                                selectedIndex);
                    } else {
                        shareToTarget(subject, content, activity, selectedIndex);
                    }
                }
            }
        }).start();
    }


    /**
     * 分享到目标
     *
     * @param subject  邮件主题
     * @param content  分享内容
     */
    private void shareToTarget(String subject, String content, Activity activity, int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setComponent((ComponentName) shareTargets.get(position).get("componentName"));
            Uri uri;
            // 如果分享的内容是图片
            if (imagePath != null && "电子邮件".equals(shareTargets.get(position).get("name"))) {
                uri = Uri.fromFile(new File(imagePath));
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/plain");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogWriter.logError(TAG, "", e);
        }
    }

    private static Bitmap decodeUrlBitmap(String imgUrl) throws IOException {
        // Opens the URL and decodes the whole stream on the calling thread. The stream is closed
        // in finally even when decoding throws, and IO errors propagate to the caller's catch.
        InputStream in = new URL(imgUrl).openStream();
        try {
            return NBSBitmapFactoryInstrumentation.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * 通过Intent找到可以处理分享功能的Activity
     */
    private List<ResolveInfo> queryShareActivities(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        // Flags of 0 add no extra filtering. The order of the returned list sets the scan order in
        // showShareDialog, which decides which SMS app wins.
        List<ResolveInfo> mApps = activity.getPackageManager().queryIntentActivities(intent, 0);
        return mApps;
    }

}
