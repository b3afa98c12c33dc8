/*
 * A static initializer builds a network Callback whose success and failure handlers are both
 * empty; it runs once when the class loads.
 */
package com.qualerel.android.global;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.engine.Callback;

public class ADRequestHelper {

    static {
        new Callback() {
            @Override
            public void onSuccess(RealResponse realResponse) {

            }

            @Override
            public void onFailure(RealRequest realRequest, HttpException e) {

            }
        };
    }
}
