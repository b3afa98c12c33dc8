/*
 * Bridges the native user session to Dart over the account channel. Most method names read or
 * write a field of the User singleton and reply at once. login, loginCallBack and jyCode instead
 * store the Result in pendingResult and launch an activity; onActivityResult then replies later,
 * chosen by request code 1000, 1001 or 100500. The ActivityAware hooks keep the Activity and
 * register this instance as an activity-result listener, so those deferred replies arrive only
 * while it is attached. Only one pending reply is held, so a second deferred call replaces the
 * first.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.remote.FlutterRemoteService;
import com.velralio.android.flutter.utils.UpdateUserInfoUtil;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.StringUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.usermanager.User;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.rn.api.RnAPI;
import com.qualerel.android.rn.entity.WeChatBindResponse;
import com.qualerel.android.rn.module.RNBridgeLog;
import com.qualerel.android.rn.module.TCDeviceInfoModule;
import com.qualerel.rn.update.RNConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountPlugin implements MethodCallHandler, FlutterPlugin, PluginRegistry.ActivityResultListener, ActivityAware {
    /**
     * Result of the most recent deferred call (login, loginCallBack or jyCode), answered from
     * onActivityResult. Each such call overwrites it.
     */
    private MethodChannel.Result pendingResult;

    private Activity activity;

    /**
     * Held so onDetachedFromActivity can remove this listener from the same binding it was added
     * to.
     */
    private ActivityPluginBinding activityBinding;

    private MethodCall methodCall;

    /**
     * Only tested for emptiness in the jyCode branch before the web view activity is started.
     */
    private String captchaUrl = "https://promotion.app.example/captcha/1.0.0/captcha.html?env=prod&project_id=mobile.java.h5login";

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.velralio.app/account");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    /**
     * Dispatches on the method name through one if-else chain. Getters reply with the current User
     * value; setters write the argument and reply true.
     */
    @Override
    public void onMethodCall(MethodCall call, @NonNull Result result) {
        if ("isLogin".equals(call.method)) {
            result.success(User.getInstance().isLogin());
        } else if ("enUid".equals(call.method)) {
            result.success("" + User.getInstance().getEnUid());
        } else if ("memberLevel".equals(call.method)) {
            result.success(User.getInstance().getNewMemelevel());
        } else if ("email".equals(call.method)) {
            result.success(User.getInstance().getEmail());
        } else if ("setEmail".equals(call.method)) {
            // The argument is cast without a type check, so a non-String value throws before the
            // reply. Compare savePhoneNumber, which skips the write instead.
            User.getInstance().setEmail((String) call.arguments);
            result.success(true);
        } else if ("phoneNumber".equals(call.method)) {
            result.success(User.getInstance().getPhoneNo());
        } else if ("savePhoneNumber".equals(call.method)) {
            // Non-String arguments are ignored, but the call still replies true.
            if (call.arguments instanceof String) {
                User.getInstance().setPhoneNo((String) call.arguments);
            }
            result.success(true);
        } else if ("name".equals(call.method)) {
            result.success(User.getInstance().getName());
        } else if ("sex".equals(call.method)) {
            result.success(User.getInstance().getGender());
        } else if ("setSex".equals(call.method)) {
            User.getInstance().setGender((String) call.arguments);
            result.success(true);
        } else if ("birthday".equals(call.method)) {
            result.success(User.getInstance().getBirthday());
        } else if ("setBirthday".equals(call.method)) {
            User.getInstance().setBirthday((String) call.arguments);
            result.success(true);
        } else if ("avatarUrl".equals(call.method)) {
            result.success(User.getInstance().getPortraitUrl());
        } else if ("setAvatarUrl".equals(call.method)) {
            User.getInstance().setPortraitUrl((String) call.arguments);
            result.success(true);
        } else if ("nickName".equals(call.method)) {
            result.success(User.getInstance().getNickName());
        } else if ("setNickName".equals(call.method)) {
            User.getInstance().setNickName((String) call.arguments);
            result.success(true);
        } else if ("setResidentCity".equals(call.method)) {
            User.getInstance().setResidentCity((String) call.arguments);
            result.success(true);
        } else if ("isProxy".equals(call.method)) {
            result.success(User.getInstance().isProxy());
        } else if ("proxy".equals(call.method)) {
            result.success(User.getInstance().getProxyMsg());
        } else if ("hasPaymentPassword".equals(call.method)) {
            result.success(User.getInstance().isHasSetPwdForCashAccount());
        } else if ("setHasPaymentPassword".equals(call.method)) {
            // Cast to Boolean, so the Dart side must send a bool or null.
            Boolean hasSetPaymentPwd = (Boolean) call.arguments;
            User.getInstance().setHasSetPwdForCashAccount(hasSetPaymentPwd);
            result.success(true);
        } else if ("sessionToken".equals(call.method)) {
            result.success(User.getInstance().getSessionToken());
        } else if ("saveSessionToken".equals(call.method)) {
            if (call.arguments instanceof String) {
                User.getInstance().refreshSessionToken((String) call.arguments);
            }
            result.success(true);
        } else if ("login".equals(call.method)) {
            // The login screen can only be started from an Activity; when none is attached this
            // branch does nothing.
            if (activity != null) {
                pendingResult = result;
                // Kept so onLoginResult can read callbackId from the call that started the login.
                methodCall = call;
                boolean isShowNoMember = false;
                // isShowNonMember is optional and defaults to false. It is forwarded to the login
                // screen as the isOrderFillin extra.
                if (call.hasArgument("isShowNonMember")) {
                    isShowNoMember = (boolean) call.argument("isShowNonMember");
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOrderFillin", isShowNoMember);
                // Request code 1000 sends the outcome to onLoginResult, which answers
                // pendingResult with a map of callbackId and result.
                RouteCenter.routeWithCode(activity, RouteConfig.LoginActivity.getRoutePath(), bundle, 1000);
            }
        } else if ("loginSuccess".equals(call.method)) {
            // The arguments, whatever their shape, are re-serialized to a JSON string with
            // fastjson before being handed to FlutterRemoteService.
            String authJson = JSON.toJSONString(call.arguments);
            FlutterRemoteService.applyAuthToken(activity, authJson);
            result.success(true);
        } else if ("logout".equals(call.method)) {
            FlutterRemoteService.clearAuthSession(activity);
            result.success(true);
        } else if ("loginCallBack".equals(call.method)) {
            startLogin(call, result);
        } else if ("isBindingWeChat".equals(call.method)) {
            // Created before the request so the network callback can check whether the WeChat app
            // is installed.
            IWXAPI api = WXAPIFactory.createWXAPI(RNConfig.getInstance().getContext(), AppConstants.WECHAT_APP_ID, false);
            BaseRequest bindingRequest = new BaseRequest<>();
            bindingRequest.setHusky(RnAPI.isBindWeChat);
            bindingRequest.setBeanClass(WeChatBindResponse.class);
            bindingRequest.setCompress("");
            NetService.getNetService().sendRequest(bindingRequest, new ResponseCallBack<WeChatBindResponse>() {
                @Override
                public void onSuccess(WeChatBindResponse weChatBindResponse) {
                    LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.AccountUtils.isBindingWeChat()-------onSuccess()-->" + weChatBindResponse.getRespContent());
                    // True only when the server reports a binding and the WeChat app is installed.
                    // A bound account without the app replies false.
                    result.success(weChatBindResponse.weChatBindingStatus && api.isWXAppInstalled());
                }

                @Override
                public void onError(String s) {
                    LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.AccountUtils.isBindingWeChat()-------onError()-->" + s);
                    // Network errors are reported as not bound, not as a channel error.
                    result.success(false);
                }
            });
        } else if ("memberId".equals(call.method)) {
            result.success(User.getInstance().getMemberId());
        } else if ("updateUserInfo".equals(call.method)) {
            // The reply reads memberId right after refreshUserInfo returns.
            UpdateUserInfoUtil.refreshUserInfo();
            result.success(User.getInstance().getMemberId());
        } else if ("jyCode".equals(call.method)) {
            // The Result is stored before the checks, so the jyCode reply comes from the 100500
            // branch of onActivityResult.
            pendingResult = result;
            if (StringUtil.isEmpty(captchaUrl)) {
                return;
            }
            final Intent intent = new Intent(activity, WebviewActivity.class);
            // Request code 100500 makes onActivityResult read the token and type that the web view
            // returns in its params extra.
            activity.startActivityForResult(intent, 100500);
        }
    }

    /**
     * Login variant used by loginCallBack. It stores the Result first, then, if an Activity is
     * attached, opens the login screen with request code 1001 and an optional forcedlogin extra.
     */
    private void startLogin(MethodCall call, Result result) {
        pendingResult = result;
        if (activity == null) return;
        Bundle bundle = new Bundle();
        if (call.hasArgument("forcedlogin")) {
            // forcedlogin is cast to String, so Dart must pass it as a string.
            bundle.putString("forcedlogin", (String) call.argument("forcedlogin"));
        }
        RouteCenter.routeWithCode(activity, RouteConfig.LoginActivity.getRoutePath(), bundle, 1001);
    }
    /**
     * The result listener is registered here, so deferred replies can only be delivered once an
     * Activity has attached.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Treated as a full detach: the listener is removed and the Activity cleared.
        // onReattachedToActivityForConfigChanges then adds both back through onAttachedToActivity.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check makes a repeated detach a no-op instead of touching a released binding.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                onLoginResult(resultCode);
                return true;
            case 1001:
                // RESULT_CANCELED and RESULT_OK both reply the same way after the login screen
                // closes; other result codes send nothing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    // Replies with a two-element list of the login state and the device info map,
                    // e.g. [true, {...}], once TCDeviceInfoModule hands over the map.
                    TCDeviceInfoModule.invokeDeviceInfo(activity, map -> {
                        List<Object> successMapLists = new ArrayList<>();
                        successMapLists.add(User.getInstance().isLogin());
                        successMapLists.add(map);
                        pendingResult.success(successMapLists);
                    });
                } else if (resultCode == Activity.RESULT_OK) {
                    TCDeviceInfoModule.invokeDeviceInfo(activity, map -> {
                        List<Object> successMapLists = new ArrayList<>();
                        successMapLists.add(User.getInstance().isLogin());
                        successMapLists.add(map);
                        pendingResult.success(successMapLists);
                    });
                }
                return true;
            case 100500:
                // If data is missing or params is empty, the request code is still claimed and
                // pendingResult gets no answer.
                if (data == null || TextUtils.isEmpty(data.getStringExtra("params"))) {
                    return true;
                }
                Log.e("--accountPlugin--", "activityResult");
                // params is parsed as a JSON object and only its token and type fields are copied
                // into the reply. For example, {"token":"t","type":"x","other":1} replies with a
                // map holding just token t and type x.
                JSONObject requestObject = JSON.parseObject(data.getStringExtra("params"));
                String param = requestObject.getString("token");
                String type = requestObject.getString("type");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", param);
                jsonObject.put("type", type);
                Log.e("--accountPlugin--", "type = " + type);

                pendingResult.success(jsonObject);
                return true;
            default:
                return false;
        }
    }

    // 0: logged in, 2: returned OK without login, 1: login screen cancelled
    private void onLoginResult(int resultCode) {
        // Starts at 1 and changes only for RESULT_OK, so any other result code also reports 1.
        int reason = 1;
        if (resultCode == Activity.RESULT_OK) {
            boolean isLogin = User.getInstance().isLogin();
            reason = isLogin ? 0 : 2;
        }
        Map<String, Object> m = new HashMap<>();
        // callbackId is echoed back only if the login call that set methodCall carried one, which
        // lets Dart match the reply to its request.
        if (methodCall.hasArgument("callbackId")) {
            m.put("callbackId", methodCall.argument("callbackId"));
        }
        m.put("result", reason);
        // Any exception thrown by success is swallowed, e.g. the Flutter error for a second reply
        // on an already answered Result.
        try {
            if (pendingResult != null) {
                pendingResult.success(m);
            }
        } catch (Exception ignored) {
        }
    }

}
