package com.velralio.advertisement.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.advertisement.api.AdvertisementApi;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.entity.AdViewTypeEnum;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.advertisement.request.NewAdRequest;
import com.velralio.advertisement.response.NewAdResponse;
import com.velralio.advertisement.utils.AdDeviceIdUtils;
import com.velralio.advertisement.view.dialog.DownloadAdDialog;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.common.view.bangscreen.NotchManage;
import com.velralio.lib.advertisement.RemoteService;
import com.google.gson.Gson;

import java.util.List;

/**
 * Wraps one IAdView picked by ad type. It requests ads for the city and position, pushes the
 * response into that view, and handles touches, clicks and impression, click and monitor
 * reporting. The constructor takes an Activity, and requestAd casts context back to Activity for
 * the notch check.
 */
public class AdCommonView {

    // 每页展示时长
    private int delayTime;

    // 渲染View
    private IAdView adView;

    // 当前ad是否完成
    private boolean adLoaded = false;

    // 导航关键点选中状态颜色
    private int indicatorSelected = -1;

    // 导航关键点未选中状态颜色
    private int indicatorUnselected = -1;

    private AdEntity adEntity;

    // 开屏底部图片的url
    private String bottomLogo;
    private int touchDownX = 0;
    private int touchDownY = 0;
    private Context context;

    private String cityId;
    private String positionId;
    private AdViewTypeEnum adViewType;

    private Bitmap mAdLogoBitmap;
    private int mAdLogoResId;
    private boolean mAdLogoShow = true;


    private Bitmap mRightArrowBitmap;
    private int mRightArrorResId;
    private boolean mLeftLogoShow = true;
    private Bitmap mLeftLogoBitmap;
    private int mLeftLogoResId;
    private boolean mArrowShow = true;


    private int contentTextSize = 12;

    private int mContentTextColor;




    public AdCommonView(Activity activity, String cityId, String positionId, AdViewTypeEnum adViewTypeEnum) {
        this.context = activity;
        this.cityId = cityId;
        this.positionId = positionId;
        this.adViewType = adViewTypeEnum;
        initView();
    }

    private void openAdUrl(AdEntity ad) {
        RouteCenter.routeUrl(context, ad.adUrl);
    }

    /**
     * 打开链接
     *
     * @param ad
     */
    private void openDeepLink(AdEntity ad) {
        if (ad == null) {
            return;
        }
        RouteCenter.routeUrl(context, ad.deepLinkUrl);
    }

    /**
     * 上报点击url
     *
     * @param ad
     */
    private void reportClick(AdEntity ad) {
        // ad must be non-null; reportMonitor checks it before calling.
        if (!TextUtils.isEmpty(ad.clickUrl)) {
            if (ad.clickUrl.contains("^^")) {
                // "^^" separates several tracking URLs in one field, and each piece is requested
                // separately. For example, "a^^b" sends two requests. Empty pieces such as the
                // middle one in "a^^^^b" are dropped by the empty check in requestUrlWithImei.
                String adUrl[] = ad.clickUrl.split("\\^\\^");
                for (int i = 0; i < adUrl.length; i++) {
                    String url = adUrl[i];
                    requestUrlWithImei(url);
                }
            } else {
                requestUrlWithImei(ad.clickUrl);
            }
        }
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        final NewAdRequest request = new NewAdRequest(context);
        request.cityId = cityId;
        request.positionId = positionId;
        request.country = RemoteService.getLocationDistrict();
        request.province = RemoteService.getLocationProvince();
        request.city = RemoteService.getLocationCity();
        request.adid = AdDeviceIdUtils.getDeviceId(context);
        request.mac = AdDeviceIdUtils.getDeviceSerial(context);

        // 刘海屏适配
        if (NotchManage.getInstance().isNotchScreen((Activity) context)) {
            request.immersionType = "2";
        }
        // Splash ads use getRandomAd only when this AB test returns "A". Every other type and
        // group uses getNewAd.
        if (adViewType == AdViewTypeEnum.AD_TYPE_4_STARTPICTURE
                && "A".equals(RemoteService.getAbTestValue("20200708_splitadvertising"))) {
            request.setHusky(AdvertisementApi.getRandomAd);
        } else {
            request.setHusky(AdvertisementApi.getNewAd);
        }
        request.setBeanClass(NewAdResponse.class);
        // onError does nothing, so adLoaded stays false and a later loadAdIfNeeded or resumeAd
        // requests again.
        BaseRemoteService.sendRequest(request, new ResponseCallBack<NewAdResponse>() {

            @Override
            public void onError(String resultMessage) {
            }

            @Override
            public void onSuccess(NewAdResponse responseMap) {
                // The response can arrive after the page has gone. These checks drop it instead of
                // updating views of a destroyed Activity.
                if (adView == null || context == null) {
                    return;
                }
                // 在接口返回的时候，如果activity已销毁，return
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed()) {
                        return;
                    }
                }
                if (responseMap == null || responseMap.isIsError()) {
                    return;
                }
                // adLoaded is set before the ads list is checked. A successful response with null
                // ads therefore still counts as loaded, and loadAdIfNeeded will not request again.
                adLoaded = true;
                List<AdEntity> ads = responseMap.ads;
                if (adView == null || ads == null) {
                    return;
                }
                switch (adViewType) {
                    case AD_TYPE_4_BANNER:
                        ((AdBannerView) adView).setAdEntities(ads);
                        ((AdBannerView) adView).setDelayTime(delayTime);
                        ((AdBannerView) adView).setIndicatorSelected(indicatorSelected);
                        ((AdBannerView) adView).setmIndicatorUnselected(indicatorUnselected);
                        break;
                    case AD_TYPE_4_STARTPICTURE:
                        // Splash responses are not shown here. The first ad is saved as JSON under
                        // "ad_splash_entity", and the return skips showAd. refreshAd only shows an
                        // entity handed in through setAdEntity2.
                        if (ads.size() > 0) {
                            AdEntity adEntity = ads.get(0);
                            if (adEntity != null) {
                                String adJson = new Gson().toJson(adEntity);
                                BasePrefUtil.putString("ad_splash_entity", adJson, true);
                            }
                        }
                        return;
                    case AD_TYPE_4_BULLETSCREEN:
                        if (ads.size() > 0) {
                            AdEntity adEntity = ads.get(0);
                            if (adEntity != null) {
                                ((AdBulletView) adView).setAdEntity(adEntity);
                            }
                        }
                        break;
                    case AD_TYPE_4_NATIVE:
                        if (ads.size() > 0) {
                            ((AdNativeView) adView).setAdEntities(ads);
                        }
                        break;
                    case AD_TYPE_4_INSERTSCREEN:
                        ((AdInsertView) adView).setAdEntities(ads);
                        ((AdInsertView) adView).setDelayTime(delayTime);
                        ((AdInsertView) adView).setIndicatorSelected(indicatorSelected);
                        ((AdInsertView) adView).setmIndicatorUnselected(indicatorUnselected);
                        break;
                    case AD_TYPE_4_GENERALOPERATION:
                        ((AdViewForInternalHotel) adView).setAdEntities(ads);
                        ((AdViewForInternalHotel) adView).setAdLogoShow(mAdLogoShow);
                        ((AdViewForInternalHotel) adView).setAdLogoBitmap(mAdLogoBitmap);
                        ((AdViewForInternalHotel) adView).setAdLogoRes(mAdLogoResId);
                        break;
                    // There is no break here. Control falls into default, which breaks, so showAd
                    // below still runs.
                    case AD_TYPE_4_TEXTLINK:
                        ((AdViewForInternationalHotel) adView).setAdEntities(ads);
                        ((AdViewForInternationalHotel) adView).setLeftLogoBitmap(mLeftLogoBitmap);
                        ((AdViewForInternationalHotel) adView).setLeftLogoRes(mLeftLogoResId);
                        ((AdViewForInternationalHotel) adView).setRightArrowBitmap(mRightArrowBitmap);
                        ((AdViewForInternationalHotel) adView).setRightArrowRes(mRightArrorResId);
                        ((AdViewForInternationalHotel) adView).setContentTextColor(mContentTextColor);
                        ((AdViewForInternationalHotel) adView).setContentTextSize(contentTextSize);
                        ((AdViewForInternationalHotel) adView).setLeftLogoShow(mLeftLogoShow);
                        ((AdViewForInternationalHotel) adView).setArrowShow(mArrowShow);
                    default:
                        break;
                }
                // Runs for every type except splash, even when a case above set no entities
                // because the list was empty.
                adView.showAd();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Any type without a case gets an EmptyView, so adView is never null after construction.
        switch (adViewType) {
            case AD_TYPE_4_BANNER:
                adView = new AdBannerView(context);
                break;
            case AD_TYPE_4_STARTPICTURE:
                adView = new AdSplashView(context);
                break;
            case AD_TYPE_4_BULLETSCREEN:
                adView = new AdBulletView(context);
                break;
            case AD_TYPE_4_NATIVE:
                adView = new AdNativeView(context);
                break;
            case AD_TYPE_4_INSERTSCREEN:
                adView = new AdInsertView(context);
                break;
            case AD_TYPE_4_GENERALOPERATION:
                adView = new AdViewForInternalHotel(context);
                break;
            case AD_TYPE_4_TEXTLINK:
                adView = new AdViewForInternationalHotel(context);
                break;
            default:
                adView = new EmptyView(context);
                break;
        }
        // Routes view events back to this class: touches to onTouch, clicks to onAdClick, and
        // actions (a page being shown) to impression reporting.
        adView.setAdInnerListener(new IAdInnerListener() {

            @Override
            public void onTouch(AdEntity ad, MotionEvent event, String source) {
                AdCommonView.this.onTouch(ad, event, source);
            }

            @Override
            public void onClick(AdEntity ad, String source) {
                onAdClick(ad, source);
            }

            @Override
            public void onAction(AdEntity ad, String source) {
                reportImpression(ad, source);
            }
        });
    }

    /**
     * 上报曝光url
     */
    public void reportImpression(AdEntity ad, String source) {
        // The requests run off the calling thread. ad is dereferenced inside the task, so it must
        // be non-null.
        ThreadUtil.executeAsync(new Action() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(ad.impressionUrl)) {
                    if (ad.impressionUrl.contains("^^")) {
                        String adUrl[] = ad.impressionUrl.split("\\^\\^");
                        for (int i = 0; i < adUrl.length; i++) {
                            String url = adUrl[i];
                            requestUrlWithImei(url);
                        }
                    } else {
                        requestUrlWithImei(ad.impressionUrl);
                    }
                }
            }
        });
    }

    /**
     * 刷新广告
     */
    public void refreshAd() {
        if (adView == null) {
            return;
        }
        // For splash, a cached entity from setAdEntity2 is shown at once and a new request still
        // follows. That new splash response is only cached, not shown.
        switch (adViewType) {
            case AD_TYPE_4_BANNER:
                break;
            case AD_TYPE_4_STARTPICTURE:
                if (adEntity != null) {
                    ((AdSplashView) adView).setAdEntity(adEntity);
                    ((AdSplashView) adView).setBottomLogo(bottomLogo);
                    adView.showAd();
                }
                break;
            default:
                break;
        }
        requestAd();
    }

    /**
     * 设置缓存过的启动页bean
     */
    public void setAdEntity2(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    /**
     * 返回ad view
     */
    public View getShowView() {
        return adView.getShowView();
    }

    /**
     * 当前ad还没加载成功的时候需要load
     */
    public void loadAdIfNeeded() {
        if (!adLoaded) {
            requestAd();
        }
    }

    /**
     * 停止banner
     */
    public void pauseBanner() {
        if (adView instanceof AdBannerView) {
            ((AdBannerView) adView).stopAutoPlay();
        }
    }

    /**
     * 设置导航关键点选中状态颜色
     */
    public void setIndicatorSelected2(int indicatorSelected) {
        this.indicatorSelected = indicatorSelected;
    }

    public void onTouch(AdEntity ad, MotionEvent event, String source) {
        // Only DOWN and UP are handled. The DOWN coordinates are kept in fields for the following
        // UP. On UP, only splash opens a URL, but every type reports monitor and click URLs. ad
        // must be non-null on UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int touchUpX = (int) event.getX();
                int touchUpY = (int) event.getY();
                if (adViewType == AdViewTypeEnum.AD_TYPE_4_STARTPICTURE) {
                    if (!TextUtils.isEmpty(ad.deepLinkUrl)) {
                        // The deep link is used only when it is non-empty and the app named by
                        // schema is installed. Otherwise adUrl opens with the touch coordinates
                        // filled in.
                        if (DeviceInfoUtil.hasPackage(ad.schema)) {
                            openDeepLink(ad);
                        } else {
                            openAdWithTouch(ad, touchDownX, touchDownY, touchUpX, touchUpY);
                        }
                    } else {
                        openAdWithTouch(ad, touchDownX, touchDownY, touchUpX, touchUpY);
                    }
                }
                reportMonitor(ad);
                break;
            default:
                break;
        }
    }

    public void setRadius(int radius) {
        if (adView != null) {
            adView.setRadius(radius);
        }
    }

    public void setIndicatorFromBottom(int marginFromBottom) {
        if (adView != null && adView instanceof AdBannerView) {
            ((AdBannerView) adView).setIndcatorFromBottom(marginFromBottom);
        }
    }

    /**
     * 重新加载广告
     */
    public void reloadAd() {
        if (adView == null) {
            return;
        }
        requestAd();
    }

    /**
     * 设置导航关键点未选中状态颜色
     */
    public void setIndicatorUnselected(int indicatorUnselected) {
        this.indicatorUnselected = indicatorUnselected;
    }

    public void onAdClick(AdEntity ad, String source) {
        if (ad == null) {
            return;
        }
        /*
         **点击后先处理跳转,再处理上报之类的操作
         */
        if (adViewType == AdViewTypeEnum.AD_TYPE_4_STARTPICTURE) {
            if (!TextUtils.isEmpty(ad.deepLinkUrl)) {
                if (DeviceInfoUtil.hasPackage(ad.schema)) {
                    openDeepLink(ad);
                } else {
                    openAdUrl(ad);
                }
            } else {
                openAdUrl(ad);
            }
        } else {
            // For a non-splash ad with no deep link and downloadAd == 1, a confirm dialog opens
            // androidDownloadUrl in a browser only on confirm. If that URL is empty, nothing
            // opens, but reporting below still runs.
            if (!TextUtils.isEmpty(ad.deepLinkUrl)) {
                if (DeviceInfoUtil.hasPackage(ad.schema)) {
                    openDeepLink(ad);
                } else {
                    RouteCenter.routeUrl(context, ad.adUrl);
                }
            } else {
                if (ad.downloadAd == 1) {
                    String url = ad.androidDownloadUrl;
                    if (!TextUtils.isEmpty(url)) {
                        Dialog dialog = new DownloadAdDialog.Builder(context)
                                .setMessage("即将离开" + AppInfoUtil.getAppLabelFromApp() + ",前往浏览器下载其他应用")
                                .setConfirmText("立即前往")
                                .setCancelText("取消")
                                .setClickListener(new DownloadAdDialog.IClickListener() {

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        Uri uri = Uri.parse(url);
                                        Intent adIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        context.startActivity(adIntent);
                                    }
                                }).create();
                        if (dialog != null) {
                            // Exceptions from show() are swallowed so that reportMonitor below
                            // always runs.
                            try {
                                dialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    RouteCenter.routeUrl(context, ad.adUrl);
                }
            }
        }
        reportMonitor(ad);
    }

    public void reportMonitor(AdEntity ad) {
        if (ad == null) {
            return;
        }
        ThreadUtil.executeAsync(new Action() {
            @Override
            public void run() {
                // Monitor URLs are reported only when the deep link is non-empty and the app is
                // installed. Click URLs are reported afterwards in every case.
                if (!TextUtils.isEmpty(ad.deepLinkUrl)) {
                    if (DeviceInfoUtil.hasPackage(ad.schema)) { // 已安装，上报监控链接
                        if (ad.monitorUrls != null && ad.monitorUrls.length > 0) {
                            for (int i = 0; i < ad.monitorUrls.length; i++) {
                                requestUrlWithImei(ad.monitorUrls[i]);
                            }
                        }
                    }
                }
                reportClick(ad);
            }
        });
    }

    private void openAdWithTouch(AdEntity ad, int touchDownX, int touchDownY,
            int touchUpX, int touchUpY) {
        // Macros become whole-pixel coordinates. For example, a touch down at (120.7, 300.2) turns
        // "__DOWN_X__" into "120" and "__DOWN_Y__" into "300". adUrl must be non-null.
        String url = ad.adUrl.replace("__DOWN_X__", "" + touchDownX).replace("__DOWN_Y__", "" + touchDownY)
                .replace("__UP_X__", "" + touchUpX).replace("__UP_Y__", "" + touchUpY);
        // The ad name goes into the routed intent as the "title" extra.
        ExtRouteCenter.openWithInsert(context, url, new IntentInsert() {

            @Override
            public void onIntent(Intent intent) {
                intent.putExtra("title", ad.advertisementName);
            }
        }, true, 0);
    }

    /**
     * An empty URL is skipped. A null IMEI replaces "__IMEI__" with an empty string. The IMEI is
     * read before the URL is checked.
     */
    private void requestUrlWithImei(String url) {
        String imei = DeviceInfoUtil.getImei(context);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NetService.getNetService().sendRawRequest(url.replace("__IMEI__", imei == null ? "" : imei), null);
    }

    /**
     * 有些广告需要设置监听
     *
     * @param listener
     */
    public void setAdListener(IAdListener listener) {
        if (adView == null) {
            return;
        }
        adView.setAdListener(listener);
    }

    /**
     * 恢复广告
     */
    public void resumeAd() {
        // 当前ad还没加载成功的时候需要load
        if (!adLoaded) {
            loadAdIfNeeded();
        } else {
            // Banner autoplay restarts only after an ad has loaded. Otherwise a load is attempted
            // instead.
            if (adView instanceof AdBannerView) {
                ((AdBannerView) adView).startAutoPlay();
            }
        }
    }


    /**
     * 设置间距
     */
    public void setMargins(int left, int top, int right, int bottom) {
        if (adView != null) {
            adView.setMargins(left, top, right, bottom);
        }
    }

    /**
     * 设置背景色
     */
    public void setBgColor(int bgColor) {
        if (adView != null) {
            adView.setBgColor(bgColor);
        }
    }

    /**
     * 设置view宽高
     */
    public void setWidthAndHeight(int width, int height) {
        if (adView != null) {
            adView.setWidthAndHeight(width, height);
        }
    }
}
