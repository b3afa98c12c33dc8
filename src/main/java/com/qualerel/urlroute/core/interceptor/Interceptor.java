/*
 * Base for a single step in an InterceptQueue. intercept returns one of the three status codes,
 * and an interceptor that returned block later resumes or cancels the queue through next() or
 * interrupt(). InterceptQueue fills in name, value and queue when it instantiates the subclass.
 */
package com.qualerel.urlroute.core.interceptor;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public abstract class Interceptor {
    public static final int STATUS_INTERCEPTOR_INTERRUPT = -1;//拦截，结束
    /**
     * Blocking leaves the queue waiting, and the interceptor must later call next() or interrupt()
     * itself.
     */
    public static final int STATUS_INTERCEPTOR_BLOCK = 1;// 暂停，待自行处理，拦截器通过状态 手动触发
    public static final int STATUS_INTERCEPTOR_PASS = 0; //拦截器通过状态

    String name;
    String value;
    InterceptQueue queue;

    /**
     * 拦截方法
     */
    public abstract int intercept(Invoker invoker, BridgeData data);

    /**
     * 中断事件处理
     */
    public void interrupt() {
        queue.proceed(true);
    }

    /**
     * 拦截器名字
     */
    public String name() {
        return name;
    }

    /**
     * 继续下一个拦截器
     */
    public void next() {
        queue.proceed(false);
    }

    /**
     * 值
     */
    public String value() {
        return value;
    }
}
