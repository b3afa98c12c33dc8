/*
 * Fetches the member's addresses through AddressDataSource and forwards only a successful,
 * non-empty list to RecentAddressCallback.
 */
package com.qualerel.android.module.address.datasource;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.netframe.entity.ErrorInfo;

import java.util.ArrayList;

public class PostAddress {

    public void loadRecentAddresses(final BaseActionBarActivity activity, final RecentAddressCallback callback) {
        // A new data source is made on each call, bound to the given activity, which sends the
        // request and supplies the preferences.
        AddressDataSource dataSource = new AddressDataSource(activity);
        dataSource.loadAddresses(new IAddressDataSource.LoadAddressCallback() {
            @Override
            public void onLoaded(ArrayList<AddressObject> addresses) {
                if (callback != null) {
                    callback.onRecentAddresses(addresses);
                }
            }

            // Empty and error results are dropped, so the caller hears nothing in those cases and
            // must not wait on a callback.
            @Override
            public void onEmpty() {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    public interface RecentAddressCallback {
        void onRecentAddresses(ArrayList<AddressObject> addresses);
    }
}
