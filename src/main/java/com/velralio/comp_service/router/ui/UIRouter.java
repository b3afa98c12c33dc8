package com.velralio.comp_service.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.comp_service.interfaces.OnJumpPreLisener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the components' pages by URI: "app://module.package/Page" (or "module.package/Page"), where Page is the
 * page's class name, simple or full. A page is found among the activities this app declares: the one with that
 * class name, preferring one inside the module's package.
 */
public class UIRouter {

    private static volatile UIRouter instance;

    private final Set<String> hosts = new HashSet<>();
    private final Map<String, String> resolved = new HashMap<>();
    private OnJumpPreLisener jumpPreListener;

    private UIRouter() {
    }

    public static UIRouter getInstance() {
        if (instance == null) {
            synchronized (UIRouter.class) {
                if (instance == null) {
                    instance = new UIRouter();
                }
            }
        }
        return instance;
    }

    /** A component announces its host (module package) as one whose pages open here. */
    public synchronized void registerUI(String host) {
        if (!TextUtils.isEmpty(host)) {
            hosts.add(host);
        }
    }

    public void registerJumpPreListener(OnJumpPreLisener listener) {
        this.jumpPreListener = listener;
    }

    public boolean openUri(Object from, String url) {
        return openUri(from, url, null, null, null);
    }

    public boolean openUri(Object from, String url, Integer requestCode) {
        return openUri(from, url, null, requestCode, null);
    }

    public boolean openUri(Object from, String url, Bundle bundle) {
        return openUri(from, url, bundle, null, null);
    }

    public boolean openUri(Object from, String url, Bundle bundle, Integer requestCode) {
        return openUri(from, url, bundle, requestCode, null);
    }

    /**
     * Opens the page; false when no page of this app answers the URI or it could not be started.
     *
     * @param from        a Context, or an (androidx or platform) Fragment that starts it
     * @param requestCode null to expect no result
     */
    public boolean openUri(Object from, String url, Bundle bundle, Integer requestCode,
                           List<IComponentRouter.IntentDecor> decors) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (jumpPreListener != null) {
            try {
                jumpPreListener.onPre();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = getIntent(from, toUri(url));
        if (intent == null) {
            return false;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (decors != null) {
            IComponentRouter.IntentDecorDelegate delegate = new IComponentRouter.IntentDecorDelegate(intent);
            for (IComponentRouter.IntentDecor decor : decors) {
                if (decor != null) {
                    decor.decor(delegate);
                }
            }
        }
        try {
            return start(from, intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The intent that opens the URI's page, or null when this app has no such page. */
    public Intent getIntent(Object from, Uri uri) {
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        String page = uri.getPath();
        if (page != null && page.startsWith("/")) {
            page = page.substring(1);
        }
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        Context context = contextOf(from);
        String className = resolve(context, host, page);
        if (className == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }

    private static Uri toUri(String url) {
        if (url.contains("://")) {
            return Uri.parse(url);
        }
        return Uri.parse("app://" + url);
    }

    private synchronized String resolve(Context context, String host, String page) {
        String key = host + "/" + page;
        if (resolved.containsKey(key)) {
            return resolved.get(key);
        }
        String found = findActivity(context, host, page);
        resolved.put(key, found);
        return found;
    }

    private static String findActivity(Context context, String host, String page) {
        ActivityInfo[] activities;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            activities = info.activities;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (activities == null) {
            return null;
        }
        String best = null;
        for (ActivityInfo activity : activities) {
            String name = activity.name;
            boolean match = page.contains(".") ? name.equals(page) : name.endsWith("." + page);
            if (!match) {
                continue;
            }
            if (host != null && name.startsWith(host + ".")) {
                return name;
            }
            if (best == null) {
                best = name;
            }
        }
        return best;
    }

    private static Context contextOf(Object from) {
        if (from instanceof Context) {
            return (Context) from;
        }
        if (from instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) from).getActivity() != null) {
            return ((androidx.fragment.app.Fragment) from).getActivity();
        }
        if (from instanceof android.app.Fragment && ((android.app.Fragment) from).getActivity() != null) {
            return ((android.app.Fragment) from).getActivity();
        }
        return BaseApplication.getInstance();
    }

    private static boolean start(Object from, Intent intent, Integer requestCode) {
        if (from instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) from;
            if (requestCode != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
            return true;
        }
        if (from instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) from;
            if (requestCode != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
            return true;
        }
        Context context = contextOf(from);
        if (context instanceof Activity && requestCode != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return true;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
