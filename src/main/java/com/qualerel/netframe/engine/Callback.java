package com.qualerel.netframe.engine;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

/**
 * Http请求回调[事件驱动方式]
 * 也可参考{@link com.qualerel.netframe.Requester}
 */
public interface Callback {

    /** 成功 */
    void onSuccess(RealResponse response);
    /** 失败 */
    void onFailure(RealRequest realRequest, HttpException exception);

}
