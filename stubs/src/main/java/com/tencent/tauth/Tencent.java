/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the QQ entry point. shareToQQ hands the share to the QQ app by intent when
   QQ is installed and reports it complete; without QQ it reports error -6 (QQ not installed). The
   answer comes on the main looper. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final boolean installed = isQQInstalled(activity);
        if (installed) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(QQ_PACKAGE);
            intent.setType("text/plain");
            if (params != null) intent.putExtras(params);
            activity.startActivity(intent);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (installed) listener.onComplete(new JSONObject());
                else listener.onError(new UiError(-6, "QQ is not installed", null));
            }
        });
    }
}
