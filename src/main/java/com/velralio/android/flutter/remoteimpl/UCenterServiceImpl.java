/*
 * Supplies the user-center Flutter page as a fragment by taking the route action from RouteConfig
 * and hosting it in BaseV4Fragment through FlutterBoost's cached-engine builder.
 */
package com.velralio.android.flutter.remoteimpl;

import androidx.fragment.app.Fragment;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.container.BaseV4Fragment;
import com.velralio.lib.common.support.service.flutter.IUCenterService;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

/**
 * Also inherits createFragment, so callers can open other pages with parameters through this
 * service.
 */
public class UCenterServiceImpl extends BaseFlutterServiceImpl implements IUCenterService {

    @Override
    public Fragment getUCenterFragment() {
        // The action must be non-null, since contains would throw on null.
        String flutterKvoUrl = RouteConfig.FlutterMyelongMine.getAction();
        // Same "/" to "_" rewrite as createFragment. The fragment is built without urlParams, so
        // no parameters reach the page.
        if (flutterKvoUrl.contains("/")) {
            flutterKvoUrl = flutterKvoUrl.replace("/", "_");
        }
        return new FlutterBoostFragment.CachedEngineFragmentBuilder(BaseV4Fragment.class)
                .url(flutterKvoUrl)
                .build();

    }

}
