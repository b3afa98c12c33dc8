/*
 * Runs an HTTP request for the Flutter side through the app's network client and answers the
 * pending MethodChannel result with a JSON map. request copies the caller's parameters into a JSON
 * body, builds the url and verb through buildHusky, and sends the request. A response, a cancel or
 * a timeout each end in handleResponse. handleResponse shapes the answer as a success or failure
 * map, answers Flutter and, when asked, logs the user out if the server reports an expired
 * session.
 */
package com.velralio.android.flutter.plugins.netcenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.tracelessdot.utils.UiThreadUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterHttpUtil {

    /**
     * Answered from handleResponse; when null, the response map is still built but not delivered.
     */
    private MethodChannel.Result result;

    public FlutterHttpUtil(MethodChannel.Result finalResult) {
        result = finalResult;
    }

    /**
     * data is the timeout, parsed with Long.parseLong, so a non-numeric value throws
     * NumberFormatException before anything is sent. entry must not be null; each of its pairs
     * becomes a top-level field of the JSON body, whose "head" object is later read for the trace
     * id.
     */
    public void request(final Context context, String data, HashMap<String, Object> entry, String url, String method, boolean checkSessionID) {

        final RequestOption option = new RequestOption();
        JSONObject t = new JSONObject();

        //判断 如果 Set<Map.Entry<String, ET>> 大小不等于0，才会 执行 遍历获取参数
        if (null != entry.entrySet() && entry.entrySet().size() > 0) {
            for (Map.Entry<String, Object> entry1 : entry.entrySet()) {
                if (entry1 != null) {
                    t.put(entry1.getKey(), entry1.getValue());
                }
            }
        }

        option.setJsonParam(t);
        option.setHusky(buildHusky(url, method));
        option.setQueneLev(3);
        //时间
        long time = Long.parseLong(data);
        option.setCustomTimeOut(time);
        ElongHttpClient.requestWithBackCallback(option, BaseResponse.class,
                new ElongReponseCallBack() {
                    // A cancel or a timeout arrives only as a string error; it is answered to
                    // Flutter as a failure. Other string errors are followed by onError(BaseResponse).
                    @Override
                    public void onTaskCancel(ElongRequest request) {
                        handleResponse(context, option, null, checkSessionID);
                    }

                    @Override
                    public void onTaskTimeoutMessage(ElongRequest request) {
                        handleResponse(context, option, null, checkSessionID);
                    }

                    @Override
                    public void onError(String s) {
                    }

                    @Override
                    public void onError(BaseResponse o) {
                        handleResponse(context, option, o, checkSessionID);
                    }

                    @Override
                    public void onSuccess(BaseResponse o) {
                        handleResponse(context, option, o, checkSessionID);
                    }
                });
    }

    /**
     * With a response, the answer is {"success": {"body": parsed content}}, plus {"request":
     * {"header": {"traceid": head.TraceId}}} when the request body had a "head" object. Without a
     * response it is {"failure": {"errorMessage": ...}}. Flutter is answered before the session
     * check runs.
     */
    private void handleResponse(final Context context, RequestOption option, BaseResponse o, boolean checkSessionID) {
        JSONObject requestRes = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject req = new JSONObject();
        JSONObject head = new JSONObject();
        if (o != null) {
            int g = 0;
            g |= Feature.SortFeidFastMatch.getMask();
            int r = g | Feature.IgnoreNotMatch.getMask();
            if (o.getRespContent() == null) {
                body.put("body", new HashMap<String, String>());
            } else {
                // The content is parsed with fast field matching and unknown fields ignored; the
                // cast requires the content to be a JSON object. A null content becomes an empty
                // body map.
                JSONObject jsonBody = (JSONObject) JSON.parse(o.getRespContent(), r);
                body.put("body", jsonBody);
            }
            requestRes.put("success", body);
            if (option.getJsonParam() != null) {
                JSONObject headObject = option.getJsonParam().getJSONObject("head");
                if (headObject != null) {
                    LogUtil.logError("eLong", "handleNetWorkResponse---> head = " + headObject.toJSONString());
                    head.put("traceid", headObject.getString("TraceId"));
                    req.put("header", head);
                    requestRes.put("request", req);
                }
            }
        } else {
            body.put("errorMessage", "网络繁忙，请稍后再试");
            requestRes.put("failure", body);
        }

        if (result != null) {
            result.success(requestRes);
        }


        // Only the success path can match: the failure map has no "body" key, so dic is null
        // there. On ErrorCode session_1001 the user is logged out, shown a message and routed to
        // login, all on the UI thread.
        if (checkSessionID) {
            JSONObject dic = body.getJSONObject("body");
            if (dic != null && "session_1001".equals(dic.getString("ErrorCode"))) {
                //清除掉信息
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().logout();
                        ToastUtil.show("登录已过期，请您重新登录");
                        RouteCenter.routeUrl(context, RouteConfig.LoginActivity.getRoutePath());
                    }
                });
            }
        }

    }

    /**
     * 构建husky供底层网络调用
     */
    private IHusky buildHusky(String url, String method) {
        //是否是全url路径
        boolean isUrl = url.contains("http://") || url.contains("https://");

        return new IHusky() {

            @Override
            public String getUrl() {
                if (isUrl) {
                    return url;
                } else {
                    if (url.startsWith("/")) {
                        String newUrl = url.substring(1);
                        return AppConstants.baseApiUrl + url;
                    } else {
                        return AppConstants.baseApiUrl + url;
                    }
                }
            }

            @Override
            public void setUrl(String s) {

            }

            @Override
            public int getQueneLev() {
                return 0;
            }

            @Override
            public ReqType getType() {
                // The verb is matched case-insensitively by substring, checked in the order get,
                // put, delete. An empty method or anything else, such as "post" or "patch", is
                // sent as a POST body; "GET" gives JAVA_GET.
                if (TextUtils.isEmpty(method)) {
                    return ReqType.JAVA_POST_BODY;
                } else {
                    if (method.toLowerCase().contains("get")) {
                        return ReqType.JAVA_GET;
                    } else if (method.toLowerCase().contains("put")) {
                        return ReqType.JAVA_PUT;
                    } else if (method.toLowerCase().contains("delete")) {
                        return ReqType.JAVA_DELETE;
                    } else {
                        return ReqType.JAVA_POST_BODY;
                    }
                }
            }

            @Override
            public String getName() {
                return "";
            }
        };
    }

}
