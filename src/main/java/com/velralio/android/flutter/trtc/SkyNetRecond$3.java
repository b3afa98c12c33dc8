package com.velralio.android.flutter.trtc;

import com.alibaba.fastjson.JSON;
import com.velralio.base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class SkyNetRecond$3 implements Callback {
    final /* synthetic */ String val$key;

    SkyNetRecond$3(String key) {
        this.val$key = key;
    }

    @Override
    public void onFailure(Call call, IOException e) {}

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // handleSuccess runs only when the JSON "code" is 0. Any other code does nothing, and
            // a missing body or code throws and is only logged.
            if (JSON.parseObject(response.body().string()).getInteger("code").intValue() == 0) {
                SkyNetRecond.handleSuccess(this.val$key);
                return;
            }
        } catch (Exception exception) {
            LogUtil.logVerbose("TAG", "返回数据---------》" + exception.getMessage());
            return;
        }
    }
}
