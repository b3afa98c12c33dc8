/*
 * Hands out TaskWrappers built by ChainContext's wrapper engine and sets up that engine's shared
 * state on first use. The foreground getters go through getForegroundWrapper and the background
 * ones through getBackgroundWrapper. If no config is bound yet, ChainContext.getWrapperEngine runs
 * initialize itself. initialize fills in the context, the URL and header controllers and a
 * WrapperConfig, then binds that config.
 */
package com.qualerel.netframe;

import android.content.Context;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.netmid.process.BaseProcess;
import com.velralio.framework.netmid.process.ProcessConfig;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.network.HttpConfigProxy;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call returns a new TaskWrapper; the chain is set up on first use (initialize).
 */
public class WrapperFactory {
    public static TaskWrapper getBackgroundWrapper() {
        // Each type maps to its own TaskQueue in ChainContext, so background work never shares a
        // queue with foreground work.
        return ChainContext.getWrapperEngine().getWrapper(ChainContext.Type.BACKGROUND);
    }

    public static TaskWrapper getForegroundWrapper() {
        return ChainContext.getWrapperEngine().getWrapper(ChainContext.Type.FOREGROUND);
    }

    /**
     * create and createTaskWrapper both give foreground wrappers, while getWrapper gives a
     * background one, despite the similar names.
     */
    public static TaskWrapper create() {
        return getForegroundWrapper();
    }

    public static TaskWrapper createTaskWrapper() {
        return getForegroundWrapper();
    }

    public static TaskWrapper getWrapper() {
        return getBackgroundWrapper();
    }

    /**
     * Sets up the gateway chain once: the application context, the URL and header policy
     * (HttpConfigProxy) and the account and client info every request carries. Later calls do
     * nothing.
     */
    public static void initialize() {
        final Context context = BaseApplication.getInstance();
        // init keeps only the first context, and the queues and network checker are built from it.
        ChainContext.init(context);
        ChainContext.setUrlController(HttpConfigProxy.getInstance());
        ChainContext.setHeaderController(HttpConfigProxy.getInstance());
        WrapperConfig config = new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount(BuildConfigHelper.getAppTag(), BuildConfigHelper.getAppId(), BuildConfigHelper.getAppId()));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory(context, BuildConfigHelper.getAppId(), BuildConfigHelper.getAppId(), BaseAppInfoUtil.getChannelId()) {
            @Override
            public Map<String, String> buildHeaders() {
                Map<String, String> info = new HashMap<>();
                // clientId and deviceId carry the same device id.
                info.put("clientId", BaseProcess.getDeviceId());
                info.put("deviceId", BaseProcess.getDeviceId());
                // A null channel is stored as an empty string, so refId is never null.
                info.put("refId", getChannel() == null ? "" : getChannel());
                info.put("versionNumber", getClientVersion());
                info.put("versionType", getClientType());
                return info;
            }

            @Override
            public String getClientType() {
                return "3";
            }

            @Override
            public String getClientVersion() {
                return BaseProcess.getVersion();
            }

            @Override
            public String getEncryptKey() {
                return ProcessConfig.key;
            }
        });
        // ChainContext keeps only the first bound config, and the wrapper engine exists only after
        // this call.
        ChainContext.bindWrapperConfig(config);
    }
}
