package com.qualerel.netframe.wrapper.gateway.entity;

import java.util.Map;

/**
 * A gateway request as sent: {"request":{"header":{..},"body":{..},"clientInfo":{..}}}.
 */
public class RequestJson {

    private final Request request;

    public RequestJson(RequestHead header, Map<String, Object> body, Object clientInfo) {
        this.request = new Request(header, body, clientInfo);
    }

    public Request getRequest() {
        return request;
    }

    public static class Request {
        private final RequestHead header;
        private final Map<String, Object> body;
        private final Object clientInfo;

        Request(RequestHead header, Map<String, Object> body, Object clientInfo) {
            this.header = header;
            this.body = body;
            this.clientInfo = clientInfo;
        }

        public RequestHead getHeader() {
            return header;
        }

        public Map<String, Object> getBody() {
            return body;
        }

        public Object getClientInfo() {
            return clientInfo;
        }
    }
}
