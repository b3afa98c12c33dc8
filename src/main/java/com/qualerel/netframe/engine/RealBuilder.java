/*
 * Turns a Requester into a RealRequest by taking the URL, method and headers from its service and,
 * for POST, a JSON body from its data. A shared default instance does this, and other subclasses
 * can supply their own build.
 */
package com.qualerel.netframe.engine;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.serv.RequestType;

/**
 * 真实请求构建工具
 * 主要是根据{@link Requester}中的请求目标，服务名，数据等来确定最终的请求数据:地址，请求方式，数据，请求头等
 */
public abstract class RealBuilder {

    /** 默认处理方式 */
    static RealBuilder DEFAULT = new RealBuilder() {
        // Returns null when the requester, service, request type or service name is null. The
        // service name is used as the full URL.
        @Override public RealRequest build(Requester requester) {
            if (null == requester) return null;
            IService service = requester.getService();
            if (null == service) return null;
            RequestType requestType = service.getRequestType();
            if (null == requestType) return null;
            String url = service.getServiceName();
            if (null == url) return null;

            RealRequest.Builder builder = new RealRequest.Builder();
            builder.url(url);
            builder.headers(service.getHeaders());
            // Only GET and POST produce a request. Any other RequestType falls through and returns
            // null.
            switch (requestType) {
                case GET:
                    return builder.get().build();
                case POST:
                    // 原始数据默认是JSON方式发送，此处直接转换成字符串
                    Object data = requester.getData();
                    // Null data becomes an empty body. Otherwise toString() is sent as is, so the
                    // data's toString must already produce JSON.
                    String json = data == null ? "" : data.toString();
                    RealRequestBody requestBody = RealRequestBody.create("application/json", json);
                    return builder.post(requestBody).build();
            }
            return null;
        }
    };

    public static RealBuilder getDefault() {
        return DEFAULT;
    }

    public abstract RealRequest build(Requester requester);


}
