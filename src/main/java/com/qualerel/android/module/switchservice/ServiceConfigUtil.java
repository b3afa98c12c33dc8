/*
 * Holds the startup switch configuration and the versions of data-type interfaces in one
 * process-wide instance. StartupServicesCallback fills startupServices, then calls saveStartConfig
 * and getStartServiceNames, and passes that result to fetchDataConfig. That request merges the
 * returned versions into dataResults, which needsUpdate compares against. getSwitchService reads
 * switch values from the same startupServices and returns null until they arrive. Both caches are
 * written only when cacheHandler is set.
 */
package com.qualerel.android.module.switchservice;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qualerel.android.module.switchservice.entity.reqbody.GetDataServiceConfigReqBody;
import com.qualerel.android.module.switchservice.entity.resbody.DataResultObj;
import com.qualerel.android.module.switchservice.entity.resbody.DataServiceObj;
import com.qualerel.android.module.switchservice.entity.resbody.GetDataServiceConfigResBody;
import com.qualerel.android.module.switchservice.entity.resbody.GetStartupServicesResBody;
import com.qualerel.android.module.switchservice.entity.webservice.SwitchParameter;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceConfigUtil {
    GetStartupServicesResBody startupServices;
    /**
     * Keyed by interface name.
     */
    private Map<String, DataResultObj> dataResults = new HashMap<>();
    private CacheHandler cacheHandler;

    public static ServiceConfigUtil getInstance() {
        // The holder class is initialised on the first call, which creates the single instance
        // lazily.
        return SingletonHolder.instance;
    }

    /**
     * 获取需要进行版本校验的数据接口
     */
    final ArrayList<String> getStartServiceNames() {
        ArrayList<String> names = new ArrayList<>();
        // Requires startupServices and its dataServices list to be non-null, which the startup
        // callback checks first.
        for (DataServiceObj dataService : startupServices.dataServices) {
            // A service is chosen only when its start flag is "1" and it has no stored entry or a
            // newer version than the stored one.
            if ("1".equals(dataService.start) && needsUpdate(dataService)) {
                names.add(dataService.name);
            }
        }
        return names;
    }

    /**
     * 缓存启动开关接口返回的数据
     */
    final void saveStartConfig() {
        if (startupServices == null || cacheHandler == null) {
            return;
        }
        cacheHandler.setName("start_config").save(startupServices);
    }

    /**
     * 根据数据版本比对结果判断是否需要重新获取接口数据
     */
    private boolean needsUpdate(DataServiceObj dataService) {
        DataResultObj oldVersionData = dataResults.get(dataService.name);
        if (oldVersionData == null) {
            return true;
        }
        // Parsing stops at the first bad value and leaves zeros. New "5" with stored "x" gives 5 >
        // 0, so it updates; new "x" leaves both at 0, so it does not.
        int newVersion = 0, oldVersion = 0;
        try {
            newVersion = Integer.parseInt(dataService.version);
            oldVersion = Integer.parseInt(oldVersionData.version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return newVersion > oldVersion;
    }

    /**
     * 获取指定开关的配置值
     */
    public String getSwitchService(String pageNameKey) {
        // An empty key, or no config received yet, yields null.
        if (TextUtils.isEmpty(pageNameKey)) {
            return null;
        }
        return startupServices != null && startupServices.switchServices != null
                ? startupServices.switchServices.get(pageNameKey) : null;
    }

    /**
     * 异步获取数据型接口的配置并更新缓存
     */
    void fetchDataConfig(ArrayList<String> targets) {
        // An empty list sends no request.
        if (targets == null || targets.size() < 1) {
            return;
        }
        GetDataServiceConfigReqBody reqBody = new GetDataServiceConfigReqBody();
        reqBody.keys = targets;
        Requester requester = RequesterFactory.create(new WebService(SwitchParameter.GET_DATA_SERVICE),
                reqBody, GetDataServiceConfigResBody.class);

        // 使用要求：拿到返回java对象，更新内存中的配置变量值；自行写入文件缓存
        WrapperFactory.create().submit(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                GetDataServiceConfigResBody preParseResponseBody = (GetDataServiceConfigResBody) response.getPreParseResponseBody();
                if (preParseResponseBody == null || preParseResponseBody.results == null) {
                    return;
                }
                // 更新版本信息
                for (DataResultObj result : preParseResponseBody.results) {
                    // Result keys overwrite existing entries, so among duplicates the last one
                    // wins.
                    dataResults.put(result.key, result);
                }
                // 更新缓存数据
                if (cacheHandler != null) {
                    cacheHandler.setName("data_config")
                            .save(dataResults, new TypeToken<HashMap<String, DataResultObj>>() {
                            }.getType());
                }
            }
        });
    }

    public void recordTimestamp() {
        System.currentTimeMillis();
    }

    private static class SingletonHolder {
        public static final ServiceConfigUtil instance = new ServiceConfigUtil();
    }

}
