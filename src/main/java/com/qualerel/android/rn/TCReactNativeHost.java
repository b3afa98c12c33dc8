/*
 * Supplies the React Native host with its package list and its developer-support setting. The
 * constructor points the bundle path at Config.version. getCustomPackages starts with three
 * built-in packages, then appends any packages named in a bundled asset config and created by
 * reflection. Developer support is always off in production and otherwise follows
 * RNActivity.enableHost.
 */
package com.qualerel.android.rn;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.bridge.BridgePackage;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.BaseReactNativeHost;
import com.qualerel.rn.widget.RNWidgetPackage;
import com.qualerel.utils.ReflectUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TCReactNativeHost extends BaseReactNativeHost {
    private static final String TAG = "TCReactNativeHost";

    public TCReactNativeHost(Application application, String key) {
        super(application);
        // This runs on every construction, so creating another host resets the shared RNConfig
        // bundle path.
        RNConfig.getInstance().setBundlePath(Config.version);
    }


    /**
     * Reads the asset "rn/rn_config"; its "packages" object maps keys to class names, and each
     * class is created by reflection. Null instances are skipped. Any failure here is logged,
     * leaving only the built-in packages.
     */
    private void loadPackages(List<ReactPackage> originPackages) {
        Log.e(TAG, "loadConfig()---------");
        // The anonymous TypeToken subclass keeps the generic Map<String, Map> type at runtime, so
        // the JSON parses into nested maps rather than a raw object.
        Type type = new TypeToken<Map<String, Map>>() {
        }.getType();
        // The context comes from the RNConfig singleton, not from the application passed to the
        // constructor. If it is null, the resulting NullPointerException is caught below and only
        // the built-in packages remain.
        Context context = RNConfig.getInstance().getContext();
        try {
            InputStream assets = context.getAssets().open("rn/rn_config");
            String converToString = IOUtils.readToString(assets);
            Map<String, Map> map = (Map<String, Map>) JsonHelper.getInstance().fromJson(converToString, type);
            if (map != null && map.containsKey("packages")) {
                Map<String, String> packages = (Map<String, String>) map.get("packages");
                Set<Map.Entry<String, String>> entries = packages.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // If a class does not implement ReactPackage, the cast throws, and the
                    // exception is caught below. That ends the loop, so entries after the failing
                    // one are not loaded, while packages added before it stay in the list.
                    ReactPackage aPackage = (ReactPackage) ReflectUtils.newInstanceByName(entry.getValue());
                    if (aPackage != null) {
                        originPackages.add(aPackage);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // JSON syntax errors only print a stack trace, whereas every other exception is logged
            // under TAG.
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "loadPackages failed", e);

        }
    }



    @Override
    protected List<ReactPackage> getCustomPackages() {

        List<ReactPackage> list = new ArrayList<>();
        // The built-in packages are added first, so packages from the config always come after
        // them in the list.
        list.addAll(Arrays.<ReactPackage>asList(
                new RNWidgetPackage(),
                new TCRNPackage(),
                new BridgePackage()
        ));
        loadPackages(list);

        return list;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        Log.e(TAG, "getUseDeveloperSupport = " + BuildConfigHelper.isProduction() + ",ENABLE_HOST = " + RNActivity.enableHost);
        // Production builds always return false. For example, with enableHost true, a
        // non-production build returns true and a production build still returns false.
        return BuildConfigHelper.isProduction() ? false : RNActivity.enableHost;
    }


}
