/*
 * Sends the receiver-list query through the activity's request pipeline, building the request from
 * the QUERY_RECIVER parameter and the given body.
 */
package com.qualerel.android.module.address.datasource;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.address.entity.reqbody.GetReciverListReqBody;
import com.qualerel.android.module.address.entity.webservice.AddressParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

public class AddressRequester {

    public static void queryReciverList(BaseActivity activity, GetReciverListReqBody requestBody,
                                        IRequestListener requestListener) {
        // A null activity drops the request silently, so the listener is never called.
        if (activity == null) {
            return;
        }

        activity.sendRequest(RequesterFactory.create(new WebService(AddressParameter.QUERY_RECIVER), requestBody),
                requestListener);
    }
}
