package com.qualerel.apmbase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.apmbase.listener.ConfigGetListener;
import com.qualerel.apmbase.network.NetWorkCallBack;
import com.qualerel.apmbase.response.ApmConfig;

import java.util.Iterator;

class TCApmBase$1$1 implements NetWorkCallBack {
    final TCApmBase$1 owner;

    TCApmBase$1$1(TCApmBase$1 tc) {
        owner = tc;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        // A response flagged IsError keeps the previous config.
        if (jsonObject.getBooleanValue("IsError")) {
            return;
        }
        ApmConfig config = jsonObject.getJSONObject("data").toJavaObject(ApmConfig.class);
        // The config is saved before the listeners run, so getConfig already returns the new value
        // inside onConfigReceived. Listeners are called in the order they were added.
        if (config != null) {
            owner.owner.saveConfig(owner.context, config);
            Iterator iterator = owner.owner.configListeners.iterator();

            while (iterator.hasNext()) {
                ConfigGetListener listener = (ConfigGetListener) iterator.next();
                listener.onConfigReceived(config);
            }
        }

    }

    /**
     * Failures are ignored and the last saved config stays in use.
     */
    @Override
    public void onError(Throwable ex) {
    }
}
