/* Stand-in for the Baidu location SDK (com.baidu.location.listener): the success/error callback a
   location request reports to. */
package com.baidu.location.listener;

import com.baidu.location.BDLocation;

public interface OnLocationListenr {
    void onSuccess(BDLocation location);

    void onError(String error);
}
