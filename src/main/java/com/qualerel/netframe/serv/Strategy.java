/*
 * Hook for checking or adjusting a request before it is sent and a response after it arrives, plus
 * a shared VALIDATOR that the secure strategies delegate to.
 */
package com.qualerel.netframe.serv;

import android.text.TextUtils;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

import java.net.MalformedURLException;
import java.net.URL;

public interface Strategy {

    /**
     * Fails with code -1 on a null request, an empty url, or a url that java.net.URL rejects; e.g.
     * "example.com/a" has no protocol and throws, with the MalformedURLException kept as the
     * cause.
     */
    Strategy VALIDATOR = new Strategy() {
        @Override
        public void validateRequest(RealRequest request) throws HttpException {
            if (request == null) {
                throw new HttpException(-1, "RealRequest is null");
            }

            String url = request.url();
            if (TextUtils.isEmpty(url)) {
                throw new HttpException(-1, "RealRequest url is null");
            }
            try {
                //noinspection ResultOfObjectAllocationIgnored
                new URL(url);
            } catch (MalformedURLException e) {
                throw new HttpException(-1, "MalformedURLException : " + url, e);
            }
        }

        // Accepts every response unchanged.
        @Override
        public void validateResponse(RealResponse response) throws HttpException {
        }
    };

    /**
     * 根据不同的业务，可以对request做一些校验/检验安全/计算sign/设置必传参数
     */
    void validateRequest(RealRequest request) throws HttpException;

    /**
     * 根据不同的业务，可以对response做一些校验/检验安全/计算sign
     */
    void validateResponse(RealResponse realResponse) throws HttpException;
}
