/*
 * Loads the signed-in member's receiver address list from the server and reports one of three
 * outcomes through LoadAddressCallback: a non-empty list, empty, or error. The activity given to
 * the constructor both sends the request, via AddressRequester, and serves as the Context for
 * reading memberIdNew from preferences.
 */
package com.qualerel.android.module.address.datasource;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.android.module.address.entity.reqbody.GetReciverListReqBody;
import com.qualerel.android.module.address.entity.resbody.GetReciverListResBody;
import com.qualerel.android.module.address.utils.Utils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class AddressDataSource implements IAddressDataSource {

    /**
     * A null activity makes AddressRequester drop the request, so no callback method ever runs.
     */
    private BaseActivity activity;

    public AddressDataSource(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadAddresses(LoadAddressCallback callback) {
        // The request carries two member ids: one from the in-memory cache and one from
        // preferences, which is null when none is stored.
        GetReciverListReqBody requestBody = new GetReciverListReqBody();
        requestBody.memberId = MemoryCache.Instance.getMemberId();
        requestBody.memberIdNew = Utils.getMemberIdNew(activity);

        AddressRequester.queryReciverList(activity, requestBody, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo cacheJsonResponse) {
                // The request is still sent with a null callback; each branch then returns without
                // doing anything.
                if (callback == null) {
                    return;
                }

                GetReciverListResBody body = response.getResponseBody(GetReciverListResBody.class);

                // A missing body, a missing list and an empty list are all reported as empty, so
                // onLoaded only ever receives a non-empty list.
                if (body == null || body.reciverList == null || body.reciverList.isEmpty()) {
                    callback.onEmpty();
                    return;
                }

                callback.onLoaded(body.reciverList);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo cacheJsonResponse) {
                if (callback == null) {
                    return;
                }

                callback.onError(errorInfo);
            }

            @Override
            public void onCacheHit(JsonResponse response, RequestInfo cacheJsonResponse) {
                if (callback == null) {
                    return;
                }

                // A cache hit with response code "0001" is reported as empty; any other code
                // reaches onError with a null ErrorInfo, so implementations must accept null.
                if ("0001".equals(response.getRspCode())) {
                    callback.onEmpty();
                } else {
                    callback.onError(null);
                }
            }
        });

    }
}
