/*
 * Bridges a Flutter method channel to the native hotel network stack and answers a few simpler
 * calls directly. A "request" call flows from handleRequest, which normalises the path, into
 * sendRequest, which copies the params into a JSON object, matches a HotelAPI entry and builds a
 * RequestOption. executeRequest then adds headers, adjusts the timeout and runs the request either
 * as a preload or as a plain request. Every outcome reaches deliverResponse through
 * responseCallback or the error paths, and deliverResponse wraps it into a map for pendingResult.
 * The pendingResult and preLoad fields are shared across calls and overwritten by each new
 * request, so overlapping requests see the latest values. MD5, encrypt, decrypt and netWorkType
 * are answered synchronously.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.GlobalsInit;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest;
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.utils.EncryptAndEncodingUtils;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.preload.base.HotelNetOperator;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.GsonNumberTypeAdapter;
import com.velralio.hotel.utils.MD5;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HotelNetWorkCallHandler extends HotelMethodCallHandler {

    /**
     * Read only by deliverResponse; while it is null, any response is built and then dropped.
     */
    public HotelMethodResult pendingResult;
    private FlutterPlugin.FlutterPluginBinding flutterBinding;
    /**
     * Copied into each parsed response body as "isPreLoad"; cleared for every "request" call and
     * set again in sendRequest from the presence of preLoadKey.
     */
    public boolean preLoad = false;

    public HotelNetWorkCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        super(methodChannel, binding, activity);
        this.flutterBinding = binding;
    }

    public void handleRequest(MethodCall methodCall, @NonNull HotelMethodResult result) {
        // Only a request call sets pendingResult. A response is delivered to the most recent
        // request's result.
        pendingResult = result;
        String path = methodCall.argument("path");
        HashMap<String, Object> param = methodCall.argument("param");
        String method = methodCall.argument("method");
        // Unboxed from the argument, so a missing "timeOut" throws here; the value is treated as
        // seconds and multiplied by 1000 below, e.g. 15 becomes "15000".
        int timeOut = methodCall.argument("timeOut");
        LogUtil.logError("TravelApp","timeOut = " + timeOut);
        boolean useNewSalvelDomain = false;
        // The "useNewDomain" flag is optional; when it is absent the path is used as given.
        if (methodCall.argument("useNewDomain") != null){
            useNewSalvelDomain = methodCall.argument("useNewDomain");
        }
        if(useNewSalvelDomain){
            // Only the first slash is removed before the base URL is prefixed, e.g. "/hotel/list"
            // becomes "hotel/list".
            if (null!=path&&path.startsWith("/"))
                path=path.replaceFirst("/","") ;
            path=AppConstants.baseApiUrl+path;
        }
        // With an empty path or no param map, no request is sent and a failure is delivered to the
        // result.
        if (TextUtils.isEmpty(path) || param == null) {
            deliverResponse(null);
            return;
        }
        // The milliseconds travel as a string and are parsed back to a long in sendRequest.
        sendRequest(String.valueOf(timeOut * 1000),param,path,method);
    }

    @Override
    public boolean dispatchCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
        // A false return tells the caller the call was not handled; "decrypt" with null arguments
        // also returns false without answering result.
        boolean returnValue = true;
        switch (methodCall.method) {
            case "request":
                preLoad = false;
                handleRequest(methodCall, result);
                break;
            case "MD5":
                result.success(MD5.encode((String) methodCall.argument("key")));
                break;
            case "encrypt":
                // The whole arguments object is turned into text with toString() before
                // encryption.
                result.success(EncryptAndEncodingUtils.encrypt(methodCall.arguments.toString()));
                break;
            case "decrypt":
                if (methodCall.arguments != null) {
                    result.success(EncryptAndEncodingUtils.decrypt(methodCall.arguments.toString()));
                } else {
                    returnValue = false;
                }
                break;
            case "upload":
                handleUpload(methodCall, (MethodChannel.Result) result);
                break;
            case "netWorkType":
                // Without a binding there is no context to query, so -1 is answered at once.
                if (flutterBinding == null) {
                    result.success(-1);
                    return true;
                }
                // Maps DeviceInfoUtil codes to channel codes: -2→0, 0→3, 1→2, 2→1, 3→4 and 5→5;
                // any other code, 4 included, gives -1.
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
                        break;
                }
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    public void sendRequest(String timeOut,HashMap<String, Object> param,String path, String method){
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        // Each non-null entry is copied into a fastjson JSONObject; an empty map leaves it empty
        // but the request is still sent.
        if (param.entrySet() != null && param.entrySet().size() > 0) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (entry != null) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }

            }
        }
        // preLoadKey and pageName are read from the copied params and stay in the JSON that is
        // sent; a non-empty preLoadKey selects the preload path.
        String preloadKey= jsonObject.getString("preLoadKey");
        String pageName= jsonObject.getString("pageName");
        boolean isPreLoad = false;
        if(!TextUtils.isEmpty(preloadKey)){
            isPreLoad = true;
        }

        // resolveApi can return null after showing a toast, and that null is still set on the
        // option and passed on.
        IHusky apiEnum=resolveApi(path,method);
        requestOption.setJsonParam(jsonObject);
        requestOption.setHusky(apiEnum);
        requestOption.setQueneLev(3);
        requestOption.setCustomTimeOut(Long.parseLong(timeOut));
        // Set before execution so that every response delivered for this request reports the same
        // flag.
        preLoad = isPreLoad;
        // Passes StringResponse, so the BaseResponse default in executeRequest is not used here;
        // needGoTop is false and no HotelNetOpInterface is given.
        executeRequest(requestOption,pageName,isPreLoad, apiEnum, StringResponse.class, false,null);
    }

    /**
     * With no responseClass, the response is parsed as BaseResponse. If building or starting the
     * request throws, the exception is printed, a failure is delivered and null is returned.
     */
    public ElongRequest executeRequest(RequestOption option, String pageName, boolean preLoad,
                                       IHusky requestApi, Class<? extends IResponse<?>> responseClass,
                                       boolean needGoTop,HotelNetOpInterface hotelNetOpInterface) {
        if (responseClass != null) {
            option.setBeanClass(responseClass);
        } else {
            option.setBeanClass(BaseResponse.class);
        }
        // 给option添加appFromKey header
        option.addHeader(ShuntConstant.appFromKey, ShuntConstant.defaultShuntValue);
        // 超时时间不在(0, 90000)范围内且开关打开时，使用30秒超时
        if (option.getCustomTimeOut() <= 0 || option.getCustomTimeOut() >= 90000) {
            if (ABTUtils.isNetworkTimeoutEnabled(GlobalsInit.getApplicationContext())) {
                option.setCustomTimeOut(30000);
            }
        }

        // Adds the app id under searchSwitchKey to the same JSONObject the request will send.
        if (HotelCacheUtils.isHotelApiMethod(requestApi)){
            option.getJsonParam().put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
        }
        ElongRequest request = null;
        // Sets the husky again here so that callers other than sendRequest need not do it
        // themselves.
        option.setHusky(requestApi);
        try {
            HotelBaseRequest baseRequest = new HotelBaseRequest();
            // The upload callback is built from the activity and this same option, without the
            // flag set.
            baseRequest.init(pageName, hotelNetOpInterface,
                    HotelNetOperator.createUploadCallBack(this.activity, option, false));
            if (preLoad) {
                // Both branches report back through the shared responseCallback, which ends in
                // deliverResponse.
                request = baseRequest.requestWithPreLoad(requestApi, option, responseClass, responseCallback);
            } else {
                request = baseRequest.execute(option, responseCallback);
            }
            // Records needGoTop on the request. The preload path gives no request when it answers
            // from cache or queues behind a running one; the reply then still comes from there.
            if (request != null) {
                request.setFlag(needGoTop);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deliverResponse(null);
        }
        return request;
    }
    /**
     * Matches the path exactly against every HotelAPI entry's path; the first equal entry wins and
     * entries with an empty path are skipped.
     */
    private IHusky resolveApi(String api, String method) {
        IHusky apiEnum = null;
        if (!api.contains("http://")) {
            api.contains("https://");
        }
        // 从已有的枚举类中查找
        HotelAPI[] datas = HotelAPI.values();
        if (datas != null && datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                if (!TextUtils.isEmpty(datas[i].getPath())) {
                    if (TextUtils.equals(datas[i].getPath(), api)) {
                        apiEnum = datas[i];
                        break;
                    }
                }
            }
        }
        if (apiEnum!=null){
            return apiEnum;
        }else {
            // The toast needs the handler's activity, and null is returned so the caller continues
            // without an API.
            Toast.makeText(activity,"HotelAPI里面没有path对应的接口",Toast.LENGTH_SHORT).show();
            return null;
        }


    }

    /**
     * Shared by every request this handler starts, so each callback writes to whatever
     * pendingResult is current at that moment.
     */
    IResponseCallback responseCallback = new IResponseCallback() {

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> tResponse) {
            // Cast directly to BaseResponse, so a response of any other type throws here.
            BaseResponse response = (BaseResponse) tResponse;
            deliverResponse(response);

        }

        @Override
        public void onTaskCancel(ElongRequest request) {
            // Cancel, error and timeout each deliver a new BaseResponse rather than null, so they
            // reach Flutter under "success", not "failure".
            deliverResponse(new BaseResponse());
        }

        // Progress and ready notifications are ignored; only final outcomes answer the result.
        @Override
        public void onTaskDoing(ElongRequest request) {

        }

        @Override
        public void onTaskError(ElongRequest request,
                                NetFrameworkError error) {
            deliverResponse(new BaseResponse());

        }

        @Override
        public void onTaskReady(ElongRequest request) {

        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {
            deliverResponse(new BaseResponse());

        }

    };

    /**
     * Builds {"success": {"body": map}} for a response, or {"failure": {"errorMessage": text}} for
     * null. A null respContent gives an empty body without "isPreLoad".
     */
    private void deliverResponse(BaseResponse response) {
        Map<String, Object> success = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        if (response != null) {
            if (response.getRespContent() == null) {
                body.put("body", new HashMap<String, Object>());
            } else {
                Map<String, Object> responseMap = parseJsonToMap(response.getRespContent());
                // Adds the flag into the parsed server map itself, so a server field with the same
                // name is overwritten.
                responseMap.put("isPreLoad", preLoad);
                body.put("body", responseMap);
            }

            success.put("success", body);
        } else {
            Map<String, Object> errorBody = new HashMap<>();
            errorBody.put("errorMessage", "网络繁忙，请稍后再试");
            success.put("failure", errorBody);
        }
        if (pendingResult != null) {
            pendingResult.success(success);
        }
    }

        /**
         * 统一把服务端返回的 json 字符串转换成 map
         * @param respContent 服务端返回的 json 字符串
         * @return map
         */
        public static Map<String, Object> parseJsonToMap(String respContent) {
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which
            // Gson needs to know what to build.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            return createGson().fromJson(respContent, type);
        }

        /**
         * A new Gson with the number adapter is built on each parse.
         */
        private static Gson createGson() {
            GsonBuilder builder = new GsonBuilder();
            // 注册自定义的数字类型适配器
            builder.registerTypeAdapterFactory(GsonNumberTypeAdapter.FACTORY);
            return builder.create();

        }


    /**
     * Does nothing and never answers the result.
     */
    private void handleUpload(MethodCall methodCall,MethodChannel.Result result){
        // 上传暂不处理
    }


}
