/*
 * Contract for a driver-made request: run it, cancel it, query cancellation, read its option and
 * retry it.
 */
package com.velralio.framework.net.request;

public interface IRequest {
    /**
     * 执行网络请求
     */
    void execute();

    /**
     * 取消请求
     */
    void cancel();

    boolean isCancelled();

    BaseRequestOption getOption();

    void retry();
}
