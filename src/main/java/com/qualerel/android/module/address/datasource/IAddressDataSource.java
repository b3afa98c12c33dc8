/*
 * Declares the address loading contract and two callback shapes: one for a success response or a
 * failure description, and one for a list, empty, or error result.
 */
package com.qualerel.android.module.address.datasource;

import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

public interface IAddressDataSource {

    void loadAddresses(LoadAddressCallback callback);

    interface ModifyAddressCallback {

        void onSuccess(JsonResponse response);

        void onFailure(String desc);
    }

    interface LoadAddressCallback {

        void onLoaded(ArrayList<AddressObject> addresses);

        void onEmpty();

        /**
         * errorInfo may be null; AddressDataSource passes null on a cache hit whose code is not
         * "0001".
         */
        void onError(ErrorInfo errorInfo);
    }
}
