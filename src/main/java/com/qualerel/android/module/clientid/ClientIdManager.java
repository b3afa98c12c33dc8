/*
 * Keeps the server-issued client id and the local device id. The client id lives in MemoryCache
 * and is backed by global shared preferences: getClientId loads it lazily, setClientId writes both
 * places, and requestClientId asks the gateway for a new one and stores it on success. The request
 * body carries a device profile: buildDeviceInfo makes a pipe-separated device string, and
 * buildDeviceProfile passes it to Generator together with an MD5 handler. getDeviceId stands apart
 * from this flow and reads a stored id, falling back to Track.
 */
package com.qualerel.android.module.clientid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.clientid.entity.reqbody.GetClientIdReqBody;
import com.qualerel.android.module.clientid.entity.resbody.GetClientIdResBody;
import com.qualerel.android.module.clientid.entity.webservice.ClientIdParameter;
import com.qualerel.crypto.Generator;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.WindowUtils;

/**
 * clientId 管理器。
 */
public class ClientIdManager {

    /**
     * Hashing step handed to Generator.transformWithKeystore; each string it receives is returned
     * as MD5.encrypt of that string.
     */
    private static final Generator.Handler md5Handler = new Generator.Handler() {
        @Override
        public String process(String s) {
            return MD5.encrypt(s);
        }
    };

    public static String getClientId() {
        // Preferences are read only while the cached value is null or empty; once a non-empty
        // value is cached, later calls return it without touching storage.
        if (TextUtils.isEmpty(MemoryCache.Instance.clientId)) {
            MemoryCache.Instance.clientId = GlobalSharedPrefsUtils.getSharedPreferencesHelper(TongChengApplication.getInstance()).getString("client_id", "00000000000000000000");
        }
        return MemoryCache.Instance.clientId;
    }

    public static void setClientId(String clientId) {
        // Null or empty ids are ignored, so neither the cache nor the stored id can be cleared
        // through this method.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        // The cache and the "client_id" preference are updated together, so getClientId's lazy
        // load agrees with what is stored.
        MemoryCache.Instance.clientId = clientId;

        SharedPreferencesHelper prefsHelper = GlobalSharedPrefsUtils.getSharedPreferencesHelper(TongChengApplication.getInstance());
        prefsHelper.putString("client_id", clientId);
        prefsHelper.commit();
    }

    /**
     * Only the success callback is overridden, and the stored id changes only when the response
     * parses to a body with a non-empty clientId.
     */
    public static void requestClientId(Context context) {
        fetchClientId(context, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetClientIdResBody responseBody = jsonResponse.getResponseBody(GetClientIdResBody.class);
                if (responseBody != null && !TextUtils.isEmpty(responseBody.clientId)) {
                    //缓存
                    ClientIdManager.setClientId(responseBody.clientId);
                }
            }
        });
    }

    /**
     * context must be non-null because its application context is taken; the response goes to
     * listener as is, so callers using this method directly must store any new id themselves.
     */
    public static void fetchClientId(Context context, IRequestListener listener) {
        GetClientIdReqBody reqBody = new GetClientIdReqBody();
        reqBody.deviceProfile = buildDeviceProfile(context.getApplicationContext());
        Requester requester = RequesterFactory.create(new WebService(ClientIdParameter.GET_CLIENT_ID), reqBody);
        WrapperFactory.create().submit(requester, listener);
    }

    private static String buildDeviceProfile(Context context) {
        return Generator.transformWithKeystore(buildDeviceInfo(context), md5Handler);
    }

    public static String getDeviceId() {
        String deviceId;

        Context context = TongChengApplication.getInstance().getApplicationContext();

        // step 1: 尝试从本地读取保存的deviceId。
        SharedPreferencesHelper prefsHelper = GlobalSharedPrefsUtils.getSharedPreferencesHelper(context);
        deviceId = prefsHelper.getString("deviceid", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // step 2: 本地不存在，从 Track 获取deviceId。
        deviceId = Track.getDeviceId(context);
        // The Track value is returned without being saved under "deviceid", so each call while
        // that key is empty asks Track again.
        return deviceId;
    }

    /**
     * Every field is null-safe and the four separators are always present; with a null context the
     * device id and resolution stay empty, e.g. "|arm64-v8a||M1|ABC". A 1080x1920 screen at 480
     * dpi gives the resolution field 1080*1920*480.
     */
    public static String buildDeviceInfo(Context context) {
        //  deviceId|cpu|分辨率|设备型号|序列号
        String deviceId = "";
        String resolution = "";
        if (context != null) {
            deviceId = trimToEmpty(DeviceUtils.getDeviceId(context));
            resolution = WindowUtils.getScreenWidth(context) + "*" + WindowUtils.getScreenHeight(context) + "*" + WindowUtils.getDensityDpi(context);
        }
        String cpuAbi = trimToEmpty(DeviceUtils.getCpuAbi());
        String model;
        if (BuildConfigHelper.isProduction()) {
            model = trimToEmpty(Build.MODEL);//正式环境：取手机实际型号
        } else {
            SharedPreferencesHelper deBugSP = SharedPreferencesHelper.getInstance(TongChengApplication.getInstance(), "debug_sp");
            // Unlike the production branch this value is not trimmed, and it falls back to
            // Build.MODEL when no override is saved.
            model = deBugSP.getString("device_model", android.os.Build.MODEL);//测试环境：读取调试配置中自定义的设备型号
        }
        String deviceSerial = trimToEmpty(Build.SERIAL);
        return deviceId + "|" + cpuAbi + "|" + resolution + "|" + model + "|" + deviceSerial;

    }

    /**
     * Maps null to "" and otherwise strips leading and trailing whitespace, so no field adds the
     * text "null" to the joined string.
     */
    private static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }
}
