/*
 * Version 4 of the secure strategy: requests get secver, reqdata, a session header sxx and a
 * secsign signature, and a response that passes the parent checks can hand back a new sxx for the
 * next request. The session is read and written through Cache, using ChainContext.getContext().
 */
package com.qualerel.netframe.serv.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.cache.Cache;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.security.sign.SecuritySign;

public class SecureStrategyV4 extends ResponseSecureStrategy {

    @Override
    public void validateRequest(RealRequest request) throws HttpException {
        // The headers are added in this order: the VALIDATOR checks, then secver and reqdata, then
        // sxx and secsign below.
        super.validateRequest(request);

        //session信息，取不到时使用""
        RealHeaders headers = request.headers();

        //写入之前response中保存的sxx
        headers.addHeader("sxx",loadSession(ChainContext.getContext()));
        String body = request.body().string();
        String md5Value = MD5.encrypt(body);

        // "0" is sent when the MD5 is null or when SecuritySign.sign throws.
        String signData = "0";
        if (md5Value == null){
            headers.addHeader("secsign", signData);
            return;
        }
        try {
            // The signature covers the body and its lower-cased MD5 string.
            signData = SecuritySign.sign(body, md5Value.toLowerCase());
        } catch (Exception e) {
            //签名失败时使用默认值"0"
        }

        headers.addHeader("secsign", signData);

    }


    @Override
    public void validateResponse(RealResponse response) throws HttpException {
        // Runs the status, secver and digest checks first; if any of them throws, the stored
        // session is left untouched.
        super.validateResponse(response);
        String newSession = response.header("sxx");
        // An empty or absent sxx keeps the previous session.
        if(!TextUtils.isEmpty(newSession)){
            saveSession(ChainContext.getContext(),newSession);
        }
    }

    @Override
    protected int getSecureVersion() {
        // Sent as "4" in secver, and the response must return it verbatim.
        return 4;
    }

    @Override
    protected String getSecret() {
        return "SECRET_KEY_PLACEHOLDER";
    }


    /**
     * 保存下次请求的参数session内容
     */
    public void saveSession(Context context, String sx){
        //实现持久化操作
        Cache.getInstance(context).newHandler().setInnerPath().setKeyAndName("config","session").exists(sx);
    }

    /**
     * 获取上次请求中保存的session信息，取不到就返回""
     */
    public String loadSession(Context context){
        String savedSession = Cache.getInstance(context).newHandler().setInnerPath().setKeyAndName("config","session").read();
        // Maps a null read to "".
        return savedSession==null?"":savedSession;
    }
}
