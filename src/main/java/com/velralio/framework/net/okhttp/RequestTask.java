/*
 * Builds and runs one HTTP request from a BaseRequest on the current thread, parses the body into
 * a BaseResponse and reports the result through a ResponseCallBack. The caller must set request,
 * callBack and client before run, since client supplies both the shared OkHttp client and
 * notifyError. Body posts are sent as JSON, as a custom content type or as form fields, and every
 * other type becomes a GET with a query string.
 */
package com.velralio.framework.net.okhttp;

import android.text.TextUtils;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.BaseResponse;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.GzipSource;
import okio.Okio;

class RequestTask extends Action {
    BaseRequest<?> request;
    ResponseCallBack callBack;
    ELongOkHttp client;

    @Override
    public void run() {
        try {
            Request.Builder builder = new Request.Builder();
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders()
                        .entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                        builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // The media type defaults to JSON and is replaced by a non-empty Content-Type header;
            // for form-urlencoded types the raw post data is dropped and form fields are built
            // from the pure JSON params.
            if (ReqType.JAVA_POST_BODY == request.getHusky().getType()) {

                String MEDIA_TYPE = "application/json";

                if (request.getHeaders() != null && request.getHeaders().get("Content-Type") != null
                        && !TextUtils.isEmpty(request.getHeaders().get("Content-Type").toString())) {
                    MEDIA_TYPE = request.getHeaders().get("Content-Type").toString();
                }
                byte[] postData = request.getPostData();

                RequestBody requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), postData);
                if (MEDIA_TYPE.contains("x-www-form-urlencoded")) {
                    FormBody.Builder urlEncodeForm = new FormBody.Builder();
                    if (request.getPureJsonParam() != null && request.getPureJsonParam().size() > 0) {

                        for (Map.Entry<String, Object> entry : request.getPureJsonParam().entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null)
                                urlEncodeForm.add(entry.getKey().toString(), entry.getValue().toString());
                        }
                    }
                    requestBody = urlEncodeForm.build();
                }

                builder.url(request.getUrl());
                builder.method("POST", requestBody);
            } else {
                String url = request.getUrl() + "?";
                if (request.getPureJsonParam() != null && request.getPureJsonParam().size() > 0) {
                    for (Map.Entry<String, Object> entry : request.getPureJsonParam().entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null)
                            url = url + URLEncoder.encode(entry.getKey().toString(), "UTF-8") + "="
                                    + URLEncoder.encode(entry.getValue().toString(), "UTF-8") + "&";
                    }
                }
                builder.url(url.substring(0, url.length() - 1));
            }
            Request req = builder.build();
            Response response = client.client.newCall(req).execute();
            if (response.isSuccessful()) {
                byte[] bytes;
                try {
                    // The response is closed once the body is read, even if reading throws.
                    bytes = "gzip".equals(request.getCompress()) ?
                        Okio.buffer(new GzipSource(response.body().source())).readByteArray() : response.body().bytes();
                } finally {
                    response.close();
                }

                Class mClass = request.getBeanClass();
                if (mClass == null) {
                    mClass = BaseResponse.class;
                }
                // onSuccessPre may rewrite the raw bytes before they are decoded with the platform
                // charset and parsed into the bean class, or BaseResponse if none is set;
                // setContent keeps the JSON text.
                String json = new String(callBack.onSuccessPre(bytes));
                final BaseResponse b = (BaseResponse) JsonService.fromJson(json, mClass);
                b.setContent(json);

                // Queue levels 0 and 1 get the result on this thread; others are posted through
                // ThreadUtil.postResult.
                if (request.getHusky().getQueneLev() == 1 || request.getHusky().getQueneLev() == 0) {
                    callBack.onSuccess(b);
                } else {
                    ThreadUtil.postResult(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            callBack.onSuccess(b);
                        }
                    });
                }
            } else {
                response.close();
                client.notifyError(request, callBack, response.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
            client.notifyError(request, callBack, e.getMessage());
        }
    }
}
