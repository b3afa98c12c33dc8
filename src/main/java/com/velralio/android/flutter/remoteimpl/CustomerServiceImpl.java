/*
 * Supplies the customer-service Flutter page as a fragment. It reads the route action from
 * RouteConfig, turns every "/" into "_", and builds a cached-engine fragment hosted in
 * BaseV4Fragment.
 */
package com.velralio.android.flutter.remoteimpl;

import androidx.fragment.app.Fragment;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.container.BaseV4Fragment;
import com.velralio.lib.common.support.service.flutter.ICustomerService;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

public class CustomerServiceImpl extends BaseFlutterServiceImpl implements ICustomerService {

    @Override
    public Fragment getCustomerFragment() {
        String flutterKvoUrl = RouteConfig.FlutterCustomerserviceService.getAction();
        if (flutterKvoUrl.contains("/")) {
            flutterKvoUrl = flutterKvoUrl.replace("/", "_");
        }
        // Unlike the inherited createFragment, no urlParams are set here, so the page opens
        // without parameters.
        return new FlutterBoostFragment.CachedEngineFragmentBuilder(BaseV4Fragment.class)
                .url(flutterKvoUrl)
                .build();

    }

}
