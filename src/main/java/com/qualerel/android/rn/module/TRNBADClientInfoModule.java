/*
 * Exposes a React Native module named TRNBADClientInfo whose single method builds an AdClientInfo,
 * wraps it under the key adClientInfo, and returns it to JavaScript as a JSON string through the
 * callback; the incoming map is never read.
 */
package com.qualerel.android.rn.module;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.global.entity.AdClientInfo;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class TRNBADClientInfoModule extends ReactContextBaseJavaModule {

    public TRNBADClientInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBADClientInfo";
    }

    @ReactMethod
    public void getADClientInfo(ReadableMap map, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBADClientInfoModule.getADClientInfo()-------");
        Map resultMap = new HashMap();
        // Built from the application context, so no current Activity is needed.
        AdClientInfo adClientInfo = AdClientInfo.build(getReactApplicationContext());
        resultMap.put("adClientInfo", adClientInfo);
        String json = JsonHelper.getInstance().toJson(resultMap);
        callback.invoke(json);
    }
}
