/*
 * Checks each response in three steps and stops at the first failure: the HTTP status, then the
 * secver header against getSecureVersion, then the MD5 of the body plus getSecret against the
 * reqdata header. Subclasses supply the version and the secret.
 */
package com.qualerel.netframe.serv.strategy;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.exception.SecureException;

public abstract class ResponseSecureStrategy extends RequestSecureStrategy {

    @Override
    public void validateResponse(RealResponse response) throws HttpException {
        int code = response.code();
        if (response.code() != 200) {
            // Any status other than 200 fails, including other 2xx codes; e.g. 204 gives "HTTP
            // CODE IS 204" with code -51.
            throw new HttpException(NetworkException.ERROR_CODE_SERVER_ERROR, String.format("HTTP CODE IS %d", code));
        }

        //1.获取respnose中的secver和reqdata字段
        String secVer = response.header("secver");
        String reqData = response.header("reqdata");


        //2.将secver和version比较，如不相同则抛出异常
        if (!TextUtils.equals(String.valueOf(getSecureVersion()), secVer)) {
            throw new SecureException(SecureException.ERROR_RESPONSE_CODE_CHECK_SEC_VER, response.body().string(), "SecureException sec-ver invalid! ");
        }

        //3.再将response.body().string()+key做MD5，然后与response的reqdata对比
        if (!TextUtils.equals(MD5.encrypt(response.body().string() + getSecret()), reqData)) {
            throw new SecureException(SecureException.ERROR_RESPONSE_CODE_CHECK_REQ_DATA, response.body().string(), "SecureException req-data invalid!");
        }
    }

    protected abstract String getSecret();
}
