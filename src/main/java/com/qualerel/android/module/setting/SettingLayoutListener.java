/*
 * Waits for the layout view's first pass with a non-zero height, then builds and submits the home
 * configuration request on behalf of a SettingUtil owner. The fields layoutView, context and owner
 * must all be set before the listener is registered, and context must be an Activity because of
 * the cast when filling the body. The request body combines the cached location place, the member
 * id, the owner's current static config version and screen width data. Results flow back into the
 * owner: success loads and saves the config, and each outcome clears the owner's request handle
 * before notifying the owner's callbacks.
 */
package com.qualerel.android.module.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.setting.entity.reqbody.SettingReqBody;
import com.qualerel.android.module.setting.entity.resboty.SettingResBody;
import com.qualerel.android.module.setting.entity.webservice.SettingParameter;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.WindowUtils;

/**
 * 视图完成布局后再请求首页配置
 */
class SettingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    View layoutView;
    Context context;
    SettingUtil owner;

    @Override
    public void onGlobalLayout() {
        // Early layout passes can report a zero height; returning without removing the listener
        // lets a later pass retry.
        if (layoutView.getHeight() == 0) {
            return;
        }
        // Global layout fires on every layout pass, so removing the listener first limits this
        // registration to a single request.
        layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        SettingReqBody reqBody = new SettingReqBody(context);
        PlaceInfo smartLocPlace = MemoryCache.Instance.getLocationPlace();
        reqBody.nationId = smartLocPlace.getCountryId();
        reqBody.provinceId = smartLocPlace.getProvinceId();
        reqBody.cityId = smartLocPlace.getCityId();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        // Reading version needs owner.staticConfig to be non-null, which holds once
        // owner.loadConfig has run.
        reqBody.indexConfigVersion = owner.staticConfig.version;
        reqBody.imageSizeType = String.valueOf(UiKit.getScreenWidthLevel(((Activity) context)));
        reqBody.screenSizeWidth = String.valueOf(WindowUtils.getScreenWidth(context));

        Requester requester = RequesterFactory.create(
                new WebService(SettingParameter.INDEX_CONFIG), reqBody, SettingResBody.class);

        if (owner.requestWrapper == null) {
            owner.requestWrapper = WrapperFactory.create();
        }
        // A still-pending request is cancelled so only the newest submission reports back through
        // the owner.
        if (owner.requestHandle != null) {
            owner.requestWrapper.cancel(owner.requestHandle);
        }

        owner.requestHandle = owner.requestWrapper.submit(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The handle is cleared before anything else so a later submission does not try to
                // cancel a finished request, even when the body turns out unparsable.
                owner.requestHandle = null;

                SettingResBody resBody = (SettingResBody) jsonResponse.getPreParseResponseBody();
                // A body that fails to parse ends the request and is reported as a failure.
                if (resBody == null) {
                    owner.notifyFailure(jsonResponse, requestInfo);
                    return;
                }
                // 设置内存中的变量，并且持久化保存
                owner.loadConfig(resBody);
                owner.saveConfig(resBody);

                owner.notifySuccess(jsonResponse, requestInfo);
            }

            @Override
            public void onCacheHit(JsonResponse jsonResponse, RequestInfo requestInfo) {
                owner.requestHandle = null;
                // A cache hit is passed on as a failure: nothing is loaded or saved.
                owner.notifyFailure(jsonResponse, requestInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                owner.requestHandle = null;
                owner.notifyError(errorInfo, requestInfo);
            }
        });
    }

}
