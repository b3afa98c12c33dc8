/*
 * Turns incoming deep links into a floating back button that is shown over resumed activities.
 * handleDeepLink reads the link's query parameters and writes a target URL, label and source into
 * Constants, preferring entries saved by ElongBackBtnManager. registerFloatingView installs
 * lifecycle callbacks that read that state on each resume, move one shared FloatingViewUI onto the
 * resumed activity's decor view, and route to the back URL on tap. Each call to
 * registerFloatingView adds another callback set. The button appears on an activity only if
 * handleDeepLink set a back URL before that activity resumed.
 */
package com.velralio.common.floatview;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DensityUtil;
import com.velralio.cloud.entity.ExternApps;
import com.velralio.common.route.AppPageRouter;
import com.velralio.common.route.RouteCenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.net.URLDecoder;
import java.util.List;

public class DeepLinkBackUtils {

    /**
     * One view shared by all activities, created lazily on the first resume that has a back URL.
     * Its label and close icon are set only at creation, so later Constants changes do not relabel
     * it.
     */
    private static FloatingViewUI floatingView;

    public static void registerFloatingView() {

        BaseApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // With no back URL nothing is added, and a view already attached to an earlier
                // activity stays where it is.
                if (TextUtils.isEmpty(Constants.backUrl)) {
                    return;
                }
                if (floatingView == null) {
                    // Built with the application context so it is not tied to any one activity.
                    floatingView = new FloatingViewUI(BaseApplication.getInstance());
                    if (!TextUtils.isEmpty(Constants.backButtonName)) {
                        floatingView.setTextView(Constants.backButtonName);
                    } else {
                        floatingView.setHiddenBtnName();
                    }
                    if (!TextUtils.isEmpty(Constants.backSource)) {
                        // The "gdt" source is what makes the close icon visible.
                        if (Constants.backSource.equals("gdt")) {
                            floatingView.setShowClose();
                        }
                    }
                }
                int screenHeight = DensityUtil.getScreenHeight(BaseApplication.getInstance());
                final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Places the button a third of the way down the screen at the left edge; for
                // example, a 1920 px screen gives a top margin of 640.
                mParams.topMargin = screenHeight / 3;
                mParams.leftMargin = 0;
                // A view can have only one parent, and addView throws IllegalStateException if it
                // is still attached to the previous activity's decor view. It is detached first
                // for that reason.
                if ((FrameLayout) floatingView.getParent() != null) {
                    ((FrameLayout) floatingView.getParent()).removeView(floatingView);
                }
                ((FrameLayout) activity.getWindow().getDecorView()).addView(floatingView, mParams);
                // The listener is replaced on each resume so a tap routes from the current
                // activity. It reads Constants.backUrl at tap time, not at attach time.
                floatingView.setFloatClickListener(new FloatClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Routing failures are printed and swallowed so a tap never crashes the
                        // app.
                        try {
                            if (!TextUtils.isEmpty(Constants.backUrl)) {
                                RouteCenter.routeUrl(activity, Constants.backUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });


            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Detaches only when the view is on this activity's decor view, because by then
                // another resumed activity may already hold it. Clearing the listener drops the
                // closure that captured the destroyed activity.
                if (floatingView != null && floatingView.getParent() == activity.getWindow().getDecorView()) {
                    ((FrameLayout) floatingView.getParent()).removeView(floatingView);
                    floatingView.setFloatClickListener(null);
                }
            }
        });
    }

    /**
     * Missing or empty parameters become null; the others are URL-decoded as UTF-8. Three
     * spellings of the back URL are accepted: back_url, backurl and backUrl. Exceptions such as a
     * malformed link are printed, which can leave Constants cleared but not refilled.
     */
    public static void handleDeepLink(String url) {

        try {
            Uri uri = AppPageRouter.parseUri(url);

            String back_url;
            String btn_name;
            String backurl;
            String backUrl;
            String tencent_app;
            String back_pkg;
            String back_name;
            if (!TextUtils.isEmpty(uri.getQueryParameter("back_url"))) {
                back_url = URLDecoder.decode(uri.getQueryParameter("back_url"), "UTF-8");
            } else {
                back_url = null;
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("btn_name"))) {
                btn_name = URLDecoder.decode(uri.getQueryParameter("btn_name"), "UTF-8");
            } else {
                btn_name = null;
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("backurl"))) {
                backurl = URLDecoder.decode(uri.getQueryParameter("backurl"), "UTF-8");
            } else {
                backurl = null;
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("package"))) {
                URLDecoder.decode(uri.getQueryParameter("package"), "UTF-8");
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("backUrl"))) {
                backUrl = URLDecoder.decode(uri.getQueryParameter("backUrl"), "UTF-8");
            } else {
                backUrl = null;
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("tencent_app"))) {
                tencent_app = URLDecoder.decode(uri.getQueryParameter("tencent_app"), "UTF-8");
            } else {
                tencent_app = null;
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("back_pkg"))) {
                back_pkg = URLDecoder.decode(uri.getQueryParameter("back_pkg"), "UTF-8");
            } else {
                back_pkg = null;
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("back_name"))) {
                back_name = URLDecoder.decode(uri.getQueryParameter("back_name"), "UTF-8");
            } else {
                back_name = null;
            }

            // With no back URL parameter, only a tencent_app name can set the state, through a
            // stored entry whose app matches; the last match wins. With no match, the earlier
            // Constants values stay.
            if (TextUtils.isEmpty(back_url) && TextUtils.isEmpty(backurl) && TextUtils.isEmpty(backUrl)) {

                if (!TextUtils.isEmpty(tencent_app)) {

                    List<ExternApps> list = ElongBackBtnManager.getInstance(BaseApplication.getInstance()).getExternApps();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getApp().equals(tencent_app)) {
                                Constants.backUrl = list.get(i).getBackUrl();
                                Constants.backButtonName = list.get(i).getBtnName();
                                Constants.backSource = "gdt";
                            }
                        }
                    }
                }


            } else {
                // Cleared so the checks below can tell whether a stored entry matched; backSource
                // is not cleared here.
                Constants.backUrl = null;
                Constants.backButtonName = null;

                List<ExternApps> list = ElongBackBtnManager.getInstance(BaseApplication.getInstance()).getExternApps();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // A stored entry whose back URL equals any of the three spellings supplies
                        // both the URL and the label; the last match wins.
                        if (list.get(i).getBackUrl().equals(back_url) || list.get(i).getBackUrl().equals(backurl) || list.get(i).getBackUrl().equals(backUrl)) {
                            Constants.backUrl = list.get(i).getBackUrl();
                            Constants.backButtonName = list.get(i).getBtnName();
                        }
                    }

                }

                if (Constants.backUrl == null) {
                    if (!TextUtils.isEmpty(back_url)) {
                        Constants.backUrl = back_url;

                    } else if (!TextUtils.isEmpty(backurl)) {
                        Constants.backUrl = backurl;
                    } else if (!TextUtils.isEmpty(backUrl)) {
                        Constants.backUrl = backUrl;
                    }
                }

                // The label falls back to btn_name, then back_name. It may stay null, in which
                // case the button container is hidden when the view is first created.
                if (Constants.backButtonName == null) {
                    if (!TextUtils.isEmpty(btn_name)) {
                        Constants.backButtonName = btn_name;
                    } else if (!TextUtils.isEmpty(back_name)) {
                        Constants.backButtonName = back_name;
                    }

                }

                // Either back_pkg or back_name marks the source as "gdt", which shows the close
                // icon.
                if (!TextUtils.isEmpty(back_pkg) || !TextUtils.isEmpty(back_name)) {
                    Constants.backSource = "gdt";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
