package com.qualerel.netframe.entity;

/**
 * The "response" object of a gateway reply: header (rspType, rspCode, rspDesc) and body.
 */
public class ResponseContent<T> {

    private Header header;
    private T body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * Outcome of the call: rspType "0" is success, anything else a business error described by
     * rspCode and rspDesc.
     */
    public static class Header {

        private String rspType;
        private String rspCode;
        private String rspDesc;
        private String rspTime;

        public String getRspType() {
            return rspType;
        }

        public void setRspType(String rspType) {
            this.rspType = rspType;
        }

        public String getRspCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public String getRspDesc() {
            return rspDesc;
        }

        public void setRspDesc(String rspDesc) {
            this.rspDesc = rspDesc;
        }

        public String getRspTime() {
            return rspTime;
        }

        public void setRspTime(String rspTime) {
            this.rspTime = rspTime;
        }

        public boolean isBizSuccess() {
            return "0".equals(rspType);
        }
    }
}
