/*
 * Mutable holder for the account and the client-info factory that a request wrapper reads.
 * RequestAccount is an immutable username, password and token triple. RequestClientInfoFactory
 * keeps the app id, app secret and channel, and leaves headers, client type, client version and
 * encryption key to subclasses. Neither setter validates its argument, so the getters return null
 * until they are set.
 */
package com.qualerel.netframe.chain.gateway;

import android.content.Context;

import java.util.Map;

/**
 * 包装器的配置信息
 */
public class WrapperConfig  {
    /** 帐户信息*/
    private RequestAccount account;
    /** 构建请求的客户端信息 */
    private RequestClientInfoFactory clientInfoFactory;


    public void setAccount(RequestAccount requestAccount) {
        this.account = requestAccount;
    }

    public RequestAccount getAccount() {
        return account;
    }

    public void setClientInfoFactory(RequestClientInfoFactory factory) {
        this.clientInfoFactory = factory;
    }

    public RequestClientInfoFactory getClientInfoFactory() {
        return clientInfoFactory;
    }


    /** 请求账户信息 */
    public static class RequestAccount {
        private final String username;
        private final String password;
        private final String token;

        public RequestAccount(String username, String password, String token) {
            this.username = username;
            this.password = password;
            this.token = token;
        }

        public String getPassword() {
            return password;
        }
        public String getToken() {
            return token;
        }
        public String getUsername() {
            return username;
        }
    }

    /** 产生请求头的基本客户端信息单元 */
    public static abstract class RequestClientInfoFactory {
        private final String appSecret;
        private final String appId;
        private final String channel;

        /**
         * The app id, secret and channel are fixed at construction and have no setters.
         */
        public RequestClientInfoFactory(Context context, String appId, String appSecret, String channel) {
            this.appSecret = appSecret;
            this.appId = appId;
            this.channel = channel;
        }

        /**
         * Subclasses decide the header map; createClientInfo returns whatever this builds.
         */
        public abstract Map<String, String> buildHeaders();

        /** The "clientInfo" object of each request. */
        public Map<String, String> createClientInfo() {
            return buildHeaders();
        }

        /** "ct" of an encrypted body. */
        public abstract String getClientType();

        /** "v" of an encrypted body. */
        public abstract String getClientVersion();

        /** Key of an encrypted body's "r" (ProcessUtils.encrypt). */
        public abstract String getEncryptKey();

        public String getAppSecret() {
            return appSecret;
        }

        public String getChannel() {
            return channel;
        }

        public String getAppId() {
            return appId;
        }

    }

}
