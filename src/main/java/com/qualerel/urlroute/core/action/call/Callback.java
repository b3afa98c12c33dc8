package com.qualerel.urlroute.core.action.call;

import com.qualerel.urlroute.exception.RouterException;

public abstract class Callback<T> {

    /**
     * 调用成功
     */
    public abstract void onSuccess(T data);


    /**
     * 调用失败
     *
     * @return true - 调用者处理错误, false - 自动处理
     */
    public boolean onFailed(RouterException e) {
        // Returning false by default sends failures on to the route error listener.
        return false;
    }




}
