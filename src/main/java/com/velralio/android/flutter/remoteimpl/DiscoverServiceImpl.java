/*
 * Supplies the discover home Flutter page as a fragment. It logs the request, reads the route
 * action from RouteConfig, turns every "/" into "_", and builds a cached-engine fragment hosted in
 * BaseV4Fragment.
 */
package com.velralio.android.flutter.remoteimpl;

import androidx.fragment.app.Fragment;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.container.BaseV4Fragment;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.common.support.service.flutter.IDiscoverService;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

public class DiscoverServiceImpl extends BaseFlutterServiceImpl implements IDiscoverService {
    @Override
    public Fragment getDiscoverFragment() {
        LogUtil.logInfo("================== getDiscoverV4Fragment");
        String flutterKvoUrl = RouteConfig.FlutterDiscoverHome.getAction();
        if (flutterKvoUrl.contains("/")) {
            flutterKvoUrl = flutterKvoUrl.replace("/", "_");
        }
        // No urlParams are passed here, unlike the inherited createFragment, which always supplies
        // a map.
        return new FlutterBoostFragment.CachedEngineFragmentBuilder(BaseV4Fragment.class)
                .url(flutterKvoUrl)
                .build();

    }
}
