/*
 * Runs network work off the caller's thread on one shared single-thread executor, so submitted
 * requests run one at a time in the order they were submitted. execute posts a request built by
 * the caller to the given URL or to a fixed default log endpoint, and fetchConfig posts a fresh
 * empty request to a fixed config endpoint. NetWorkTask calls getCommonHeaders for each request,
 * which adds device, app and session headers.
 */
package com.qualerel.apmbase.utils;

import android.os.Build;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.qualerel.apmbase.TCApmBase;
import com.qualerel.apmbase.network.NetWorkCallBack;
import com.qualerel.apmbase.network.NetWorkTask;
import com.qualerel.apmbase.request.ElongApmRequestBase;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求工具类
 */
public class NetWorkUtils {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(ElongApmRequestBase request, NetWorkCallBack callBack, String url) {

        NetWorkTask task = new NetWorkTask(request, callBack);

        // A null or empty URL falls back to the default log address.
        if (!TextUtils.isEmpty(url)) {
            task.setUrl(url);
        } else {
            task.setUrl("http://log.example/app/log");
        }

        // The returned Future is dropped, so outcomes reach the caller only through the callback.
        executor.submit(task);
    }


    /**
     * 从服务端获取配置数据
     */
    public static void fetchConfig(NetWorkCallBack callBack) {

        ElongApmRequestBase request = new ElongApmRequestBase();

        NetWorkTask task = new NetWorkTask(request, callBack);
        task.setUrl("http://api.example/mtools/apm/config");

        executor.submit(task);
    }


    public static HashMap<String, String> getCommonHeaders() {
        HashMap<String, String> headerMap = new HashMap<>();

        headerMap.put("PhoneModel", Build.MODEL);
        headerMap.put("OsVersion", Build.VERSION.RELEASE);
        headerMap.put("ClientType", "3");
        headerMap.put("Version", BaseAppInfoUtil.getVersionNameFromApp());
        headerMap.put("ChannelId", TCApmBase.getInstance().getChannel());
        headerMap.put("DeviceId", DeviceInfoUtil.getDeviceIdFromApp());
        headerMap.put("SessionToken", TCApmBase.getInstance().getSessionId()); // session
        // A new random UUID is made on each call, so each request carries its own TraceId.
        headerMap.put("TraceId", UUID.randomUUID().toString()); // traceId
        headerMap.put("AppName", BaseAppInfoUtil.getPackageNameFromApp()); // appName

        return headerMap;
    }


}
