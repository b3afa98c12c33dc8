/*
 * Hooks the hotel screens into page-launch and render timing. init builds a lifecycle manager,
 * registers a callback wrapping it with the application, and setupCallbacks adds two proxies. One
 * proxy feeds activity events to LaunchPageManager. The other, while ABTUtils.isXuanranEnabled()
 * is true, feeds them to RenderManager and reports first and second render times. Launch results
 * return through an upload callback that maps the activity's simple class name to a page id, sets
 * isEnterOptimized and records an info event.
 */
package com.velralio.hotel.apm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageConfig;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageUploadManager;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchUploadBean;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleCallback;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleSimpleProxy;
import com.velralio.android.hotelcontainer.apm.performance.HotelRenderCallBack;
import com.velralio.android.hotelcontainer.apm.performance.RenderManager;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelRenderOption;
import com.velralio.base.BaseApplication;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class HotelApmApplication {
    /**
     * Created when the class loads, so getInstance never returns null. Nothing is tracked until
     * init is called.
     */
    private static HotelApmApplication instance = new HotelApmApplication();
    /**
     * Held here so the registered callback stays reachable from the instance.
     */
    HotelActivityLifecycleCallback lifecycleCallback;
    /**
     * Maps activity simple class names to the page ids used in reports. setupCallbacks fills it
     * through refreshPageNames before the upload callback can read it.
     */
    HashMap<String, String> pageNames = new HashMap();

    private HotelApmApplication() {
    }

    private void setupCallbacks(HotelActivityLifecycleManager lifecycleManager) {
        this.refreshPageNames();
        // getPageChildren lists the operation paths tied to each activity's simple name, with an
        // empty list for the home page. getPageEnabled switches the home and order pages on and
        // the list and detail pages off.
        LaunchPageManager.getInstance().setConfig(new LaunchPageConfig() {
            @Override
            public HashMap<String, ArrayList<String>> getPageChildren() {
                HashMap<String, ArrayList<String>> pageChildren = new HashMap();
                String homePageId = "HotelHomeActivity";
                String hotelListId = NewHotelListActivity.class.getSimpleName();
                String hotelDetailId = HotelDetailsActivity.class.getSimpleName();
                String hotelFillInOrderId = HotelOrderActivity.class.getSimpleName();
                ArrayList<String> homePageOperationIdArrayList = new ArrayList();
                pageChildren.put(homePageId, homePageOperationIdArrayList);
                ArrayList<String> hotelListOperationIdArrayList = new ArrayList();
                hotelListOperationIdArrayList.add("/hotel/hotelListV6");
                pageChildren.put(hotelListId, hotelListOperationIdArrayList);
                ArrayList<String> hotelDetailOperationIdArrayList = new ArrayList();
                hotelDetailOperationIdArrayList.add("/hotel/getHotelDetailWithoutProductV6");
                pageChildren.put(hotelDetailId, hotelDetailOperationIdArrayList);
                ArrayList<String> hotelFillInOrderOperationIdArrayList = new ArrayList();
                hotelFillInOrderOperationIdArrayList.add("/hotel/getUniqueProduct");
                hotelFillInOrderOperationIdArrayList.add("/hotel/getRoomNightVouchPrepayRuleInfo");
                hotelFillInOrderOperationIdArrayList.add("/hotel/getRoomNightPromotionInfo");
                pageChildren.put(hotelFillInOrderId, hotelFillInOrderOperationIdArrayList);
                return pageChildren;
            }

            @Override
            public HashMap<String, Boolean> getPageEnabled() {
                HashMap<String, Boolean> pageEnable = new HashMap();
                String homePageId = "HotelHomeActivity";
                String hotelListId = NewHotelListActivity.class.getSimpleName();
                String hotelDetailId = HotelDetailsActivity.class.getSimpleName();
                String hotelFillInOrderId = HotelOrderActivity.class.getSimpleName();
                pageEnable.put(homePageId, Boolean.valueOf(true));
                pageEnable.put(hotelListId, Boolean.valueOf(false));
                pageEnable.put(hotelDetailId, Boolean.valueOf(false));
                pageEnable.put(hotelFillInOrderId, Boolean.valueOf(true));
                return pageEnable;
            }
        }, new LaunchPageUploadManager.LaunchPageUploadCallBack() {
            // Nothing is recorded if the activity has been collected or its simple name has no
            // entry in pageNames.
            @Override
            public void onUpload(WeakReference<Activity> activityRef, LaunchUploadBean launchUploadBean) {
                if (activityRef != null && activityRef.get() != null) {
                    String pageId = HotelApmApplication.this.pageNames.get(activityRef.get().getClass().getSimpleName());
                    if (!TextUtils.isEmpty(pageId)) {
                        // Activities that isGlobalActivity accepts are reported as not optimized,
                        // and no other check runs for them.
                        boolean needFilter = HotelProjecMarktTools.isGlobalActivity(activityRef.get());
                        if (needFilter) {
                            launchUploadBean.isEnterOptimized = false;
                        } else {
                            Log.e("preload", "AB=" + HotelApmApplication.this.isPageEnabled(pageId) + ",hitCacheOrCacheing = " + launchUploadBean.hitCacheOrCacheing);
                            // Otherwise, a page load flag set for the activity forces true.
                            // Without the flag, the result needs both an enabled page id and
                            // hitCacheOrCacheing. For example, hotelFillingOrderPage with
                            // HotelOrderActivity.isGlobal false and a cache hit gives true.
                            // homePage is not a key in isPageEnabled's map, so it always gives
                            // false on this path.
                            if (LaunchPageManager.getInstance().isPageLoadFlag(activityRef.get().getClass().getSimpleName())) {
                                launchUploadBean.isEnterOptimized = true;
                            } else {
                                launchUploadBean.isEnterOptimized = HotelApmApplication.this.isPageEnabled(pageId) && launchUploadBean.hitCacheOrCacheing;
                            }
                        }

                        // The whole bean, with isEnterOptimized already set, is sent as JSON under
                        // the etinf key in a hotel_pageLoadTime event for the page id.
                        InfoEvent infoEvent = new InfoEvent();
                        infoEvent.put("etinf", JSON.toJSONString(launchUploadBean));
                        Log.e("launchUpload", "recordPageLoadTime ======== " + JSON.toJSONString(launchUploadBean));
                        HotelProjecMarktTools.recordInfoEvent((Context) activityRef.get(), pageId, "hotel_pageLoadTime", infoEvent);
                        ArrayList<LaunchUploadBean.LaunchUploadOperBean> operationArrayList = launchUploadBean.metrics;
                        if (operationArrayList != null && operationArrayList.size() > 0) {
                            for (LaunchUploadBean.LaunchUploadOperBean operBean : launchUploadBean.metrics) {
                                if (!TextUtils.equals(LaunchInfo.initDataStep, operBean.name) && !TextUtils.equals(LaunchInfo.firstRenderDataStep, operBean.name)) {
                                    TextUtils.equals(LaunchInfo.secondRenderDataStep, operBean.name);
                                }
                            }
                        }
                    }

                }
            }
        });
        // Launch timing proxy: pre-created and post-created bracket the page's creation.
        // Post-stopped and post-destroyed both call onActivityDestroyed, so stopping a page
        // reaches LaunchPageManager the same way as destroying it.
        lifecycleManager.addProxy(new HotelActivityLifecycleSimpleProxy() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                LaunchPageManager.getInstance().onActivityCreated(activity);
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                LaunchPageManager.getInstance().onActivityInitDone(activity);
            }

            @Override
            public void onActivityPostDestroyed(Activity activity) {
                LaunchPageManager.getInstance().onActivityDestroyed(activity);
            }

            @Override
            public void onActivityPostStopped(Activity activity) {
                LaunchPageManager.getInstance().onActivityDestroyed(activity);
            }

            // Fires once every activity has stopped, and passes the given activity to
            // onActivityFinished.
            @Override
            public void onAllActivitiesStopped(Activity activity) {
                LaunchPageManager.getInstance().onActivityFinished(activity);
                Log.e("launchUpload", "onApplicationBackground");
            }
        });
        // Render timing proxy. Each hook reads ABTUtils.isXuanranEnabled() when it runs, not once
        // at init.
        lifecycleManager.addProxy(new HotelActivityLifecycleSimpleProxy() {
            @Override
            public void onActivityPreCreated(final Activity activity, Bundle savedInstanceState) {
                // On every creation a new HotelRenderCallBack that captures this activity is
                // handed to RenderManager, so apptype is computed from the activity just created.
                if (ABTUtils.isXuanranEnabled()) {
                    RenderManager.getInstance().onActivityResumed(activity);
                    RenderManager.getInstance().setRenderCallBack(new HotelRenderCallBack() {
                        @Override
                        public void onFirstRender(String pageName, long startTime, long endTime) {
                            HotelRenderOption hotelRenderOption = new HotelRenderOption();
                            // apptype is 2 for a secondary app and 1 otherwise.
                            hotelRenderOption.apptype = HotelUtils.isSecondaryApp(activity) ? 2 : 1;
                            hotelRenderOption.pageName = pageName;
                            hotelRenderOption.startTime = startTime;
                            hotelRenderOption.endTime = endTime;
                            // Derived from the two stamps: a startTime of 1000 and an endTime of
                            // 1350 give 350, in whatever unit the caller passes.
                            hotelRenderOption.totalTime = endTime - startTime;
                            HotelAPMTrackUtil.trackFirstRender(hotelRenderOption);
                        }

                        @Override
                        public void onSecondRender(String pageName, long startTime, long endTime) {
                            HotelRenderOption hotelRenderOption = new HotelRenderOption();
                            hotelRenderOption.apptype = HotelUtils.isSecondaryApp(activity) ? 2 : 1;
                            hotelRenderOption.pageName = pageName;
                            hotelRenderOption.startTime = startTime;
                            hotelRenderOption.endTime = endTime;
                            hotelRenderOption.totalTime = endTime - startTime;
                            HotelAPMTrackUtil.trackSecondRender(hotelRenderOption);
                        }
                    });
                }
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                if (ABTUtils.isXuanranEnabled()) {
                    RenderManager.getInstance().onActivityCreated(activity);
                }

            }

            @Override
            public void onActivityPostStopped(Activity activity) {
                if (ABTUtils.isXuanranEnabled()) {
                    RenderManager.getInstance().onActivityDestroyed(activity);
                }

            }
        });
    }

    public static HotelApmApplication getInstance() {
        return instance;
    }

    /**
     * The callback and the proxies share one manager. The proxies are added by setupCallbacks
     * right after registration, inside this same call.
     */
    public void init() {
        HotelActivityLifecycleManager hotelActivityLifecycleCallbackManager = new HotelActivityLifecycleManager();
        this.lifecycleCallback = new HotelActivityLifecycleCallback(hotelActivityLifecycleCallbackManager);
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(this.lifecycleCallback);
        this.setupCallbacks(hotelActivityLifecycleCallbackManager);
    }

    /**
     * The map is rebuilt on every call, so the AB test result and HotelOrderActivity.isGlobal are
     * read fresh. Its keys are page ids from pageNames, except HotelHomeActivity, which is an
     * activity name.
     */
    public boolean isPageEnabled(String pageId) {
        HashMap<String, Boolean> enableMap = new HashMap();
        enableMap.put("HotelHomeActivity", false);
        enableMap.put("hotelListPage", true);
        enableMap.put("hotelDetailPage", ABTUtils.isHotelDetailPreloadEnabled());
        enableMap.put("hotelFillingOrderPage", !HotelOrderActivity.isGlobal);
        // The containsKey check returns false for unknown ids instead of unboxing a null Boolean.
        return enableMap.containsKey(pageId) ? enableMap.get(pageId) : false;
    }

    /**
     * Clears pageNames and refills it with the same four fixed entries, so repeated calls give the
     * same content.
     */
    public HashMap<String, String> refreshPageNames() {
        this.pageNames.clear();
        HashMap pageNameMap = new HashMap();
        pageNameMap.put("HotelHomeActivity", "homePage");
        pageNameMap.put(NewHotelListActivity.class.getSimpleName(), "hotelListPage");
        pageNameMap.put(HotelDetailsActivity.class.getSimpleName(), "hotelDetailPage");
        pageNameMap.put(HotelOrderActivity.class.getSimpleName(), "hotelFillingOrderPage");
        this.pageNames.putAll(pageNameMap);
        // Returns the local map rather than pageNames, so changes a caller makes to the result do
        // not affect lookups.
        return pageNameMap;
    }
}
