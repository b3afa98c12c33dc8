/*
 * Builds Flutter page fragments that run on a cached engine inside BaseV4Fragment, from a page URL
 * and optional URL params. The one-argument override delegates to the two-argument form with null
 * params.
 */
package com.velralio.android.flutter.remoteimpl;

import androidx.fragment.app.Fragment;

import com.velralio.android.flutter.container.BaseV4Fragment;
import com.velralio.lib.common.support.service.flutter.IBaseFlutterService;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import java.util.HashMap;
import java.util.Map;

public class BaseFlutterServiceImpl implements IBaseFlutterService {

    @Override
    public Fragment createFragment(String flutterPageUrl) {
        return createFragment(flutterPageUrl, null);
    }

    public Fragment createFragment(String flutterPageUrl, Map<String, Object> params) {
        // flutterPageUrl must be non-null. Every "/" becomes "_", so "a/b/c" is sent as "a_b_c".
        if (flutterPageUrl.contains("/")) {
            flutterPageUrl = flutterPageUrl.replace("/", "_");
        }

        // A null map is swapped for an empty one, so urlParams always gets a map.
        if (params == null) {
            params = new HashMap<>();
        }
        //将参数传进获取新的fragment
        return new FlutterBoostFragment.CachedEngineFragmentBuilder(BaseV4Fragment.class)
                .url(flutterPageUrl)
                .urlParams(params)
                .build();

    }

}
