/*
 * Receives the splash-video ad response for an AdVideoView. It acts only on a non-null, non-error
 * response, and only while the owning view and its context are present and, for an Activity
 * context, the Activity is not destroyed. In that case it takes the first field value of the first
 * activity of the first data entry as the video url and downloads it. On success the local path is
 * stored encrypted in preferences under "ad_splash_video" and the view's play() is called. Errors,
 * progress and download failures are ignored.
 */
package com.velralio.advertisement.view;

import android.app.Activity;
import android.util.Log;

import com.velralio.advertisement.entity.AdActivityList;
import com.velralio.advertisement.response.AdVideoResponse;
import com.velralio.advertisement.utils.AdDownloadUtils;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.utils.BasePrefUtil;

import java.io.File;
import java.util.List;

class AdVideoView$2 extends ResponseCallBack<AdVideoResponse> {
    AdVideoView adVideoView;

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onSuccess(final AdVideoResponse response) {
        // The destroyed check stops a response that arrives after the screen has closed from
        // starting a download; a context that is not an Activity skips that check.
        if (adVideoView.adView != null && adVideoView.context != null && (!(adVideoView.context instanceof Activity) || !((Activity) adVideoView.context).isDestroyed()) && response != null && !response.isIsError()) {
            List<AdActivityList> resData = response.data;
            if (adVideoView.adView != null && resData != null) {
                switch (adVideoView.viewType) {
                    case AD_TYPE_4_SPLASH_VIDEO:
                        // Only the splash-video type is handled; every other view type returns
                        // without action.
                        if (resData.size() > 0 && resData != null) {
                            String videoUrl = ((AdActivityList) resData.get(0)).activityList.get(0).fieldList.get(0).activityFieldVale;
                            AdDownloadUtils.getInstance().download(videoUrl, adVideoView.downloadKey, adVideoView.downloadDir, new AdDownloadUtils.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File path) {
                                    Log.e("=====videoad====", "======onDownloadSuccess=" + path.getAbsolutePath());
                                    if (path.getAbsolutePath() != null) {
                                        BasePrefUtil.putEncrypted("ad_splash_video", path.getAbsolutePath());
                                    }
                                    adVideoView.adView.play();
                                }

                                @Override
                                public void onDownloadProgress(int downloadProgress) {
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                }
                            });
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
