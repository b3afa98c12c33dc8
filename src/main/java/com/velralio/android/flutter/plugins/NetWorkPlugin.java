/*
 * Carries Flutter network calls to native helpers. "request" builds the full URL when useNewDomain
 * is set, converts the timeout from seconds to milliseconds, and hands the call to FlutterHttpUtil
 * inside a MethodResultWrapper so the reply is posted on the main looper. "encrypt" and "decrypt"
 * pass the argument text to EncryptAndEncodingUtils, and "upload" forwards to UploadUtil.
 * "netWorkType" maps the device's network code into the values Flutter receives.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.velralio.android.flutter.plugins.netcenter.FlutterHttpUtil;
import com.velralio.android.flutter.plugins.netcenter.UploadUtil;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.utils.EncryptAndEncodingUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Serves "com.velralio.app/network" for requests, encrypt, decrypt, upload and the network type.
 */
public class NetWorkPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {
    /**
     * Set on engine attach; it supplies the application context for requests and the network-type
     * lookup.
     */
    private FlutterPlugin.FlutterPluginBinding flutterBinding;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.flutterBinding = binding;
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/network");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        LogUtil.logError("-------Net----", "methodCall.method" + methodCall.method);
        if ("request".equals(methodCall.method)) {
            String path = methodCall.argument("path");
            HashMap param = methodCall.argument("param");
            String method = methodCall.argument("method");
            // timeOut is in seconds; for example, 15 becomes "15000" below.
            int outTime = methodCall.argument("timeOut");
            LogUtil.logError("AppNet", "timeOut = " + outTime);
            boolean checkLoginFlag = false;
            // checkLoginState and useNewDomain are false when absent.
            if (methodCall.argument("checkLoginState") != null) {
                checkLoginFlag = methodCall.argument("checkLoginState");
            }
            boolean isNewDomain = false;
            if (methodCall.argument("useNewDomain") != null) {
                isNewDomain = methodCall.argument("useNewDomain");
            }
            // With useNewDomain a single leading slash is removed, so "/a/b" becomes the domain
            // plus "a/b". Debug builds take the domain from FlutterUtils.getServerUrl().
            if (isNewDomain) {
                if (path != null && path.startsWith("/")) {
                    path = path.replaceFirst("/", "");
                }
                if (IConfig.isDebugMode()) {
                    path = FlutterUtils.getServerUrl() + path;
                } else {
                    path = "https://" + "gateway.example/" + path;
                }
            }
            // An empty path or a missing param ends the call with no answer at all.
            if (TextUtils.isEmpty(path) || param == null) {
                return;
            }
            String timeoutMiss = String.valueOf(outTime * 1000);
            // The wrapper lets FlutterHttpUtil answer from any thread, since each reply is posted
            // to the main looper.
            MethodResultWrapper resultWrapper = new MethodResultWrapper(result);
            FlutterHttpUtil httpUtil = new FlutterHttpUtil(resultWrapper);
            httpUtil.request(flutterBinding.getApplicationContext(), timeoutMiss, param, path, method, checkLoginFlag);
        } else if ("encrypt".equals(methodCall.method)) {
            result.success(EncryptAndEncodingUtils.encrypt(methodCall.arguments.toString()));
        } else if ("decrypt".equals(methodCall.method)) {
            // decrypt answers only when arguments is non-null.
            if (methodCall.arguments != null) {
                result.success(EncryptAndEncodingUtils.decrypt(methodCall.arguments.toString()));
            }
        } else if ("upload".equals(methodCall.method)) {
            handleUpload(methodCall, result);
        } else if ("netWorkType".equals(methodCall.method)) {
            // Answers -1 when no engine binding has been set.
            if (flutterBinding == null) {
                result.success(-1);
                return;
            }
            // Device codes map as follows: -2 to 0, 0 to 3, 1 to 2, 2 to 1, 3 to 4 and 5 to 5; any
            // other code, such as 4, answers -1.
            switch (DeviceInfoUtil.getNetworkType(flutterBinding.getApplicationContext())) {
                case -2:
                    result.success(0);
                    break;
                case 0:
                    result.success(3);
                    break;
                case 1:
                    result.success(2);
                    break;
                case 2:
                    result.success(1);
                    break;
                case 3:
                    result.success(4);
                    break;
                case 5:
                    result.success(5);
                    break;
                default:
                    result.success(-1);
            }
        }
    }

    /**
     * Path and data go to UploadUtil unchanged, and the success and failure callbacks both answer
     * with result.success. Flutter therefore tells a failure apart only by the returned JSON,
     * never through an error reply.
     */
    private void handleUpload(MethodCall methodCall, final MethodChannel.Result result) {
        String path = methodCall.argument("path");
        Object data = methodCall.argument("data");

        UploadUtil.getInstance().upload(path, data, new UploadUtil.UploadResponseCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                result.success(object);
            }

            @Override
            public void onFailure(JSONObject object) {
                result.success(object);
            }
        });
    }
}
