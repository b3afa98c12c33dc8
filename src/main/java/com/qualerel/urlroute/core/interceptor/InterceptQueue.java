/*
 * Runs the interceptors for one routing call in order and reports one outcome through
 * InterceptCallback. The constructor builds the list from every global interceptor plus the
 * event's own interceptors. It instantiates each class found in InterceptManager and links the
 * instance back to this queue. proceed pulls the head interceptor and acts on its status: pass
 * moves on at once, block waits until the interceptor calls next() or interrupt(), and interrupt
 * ends the queue. Once a result has been sent, the finished flag turns later proceed calls into
 * no-ops.
 */
package com.qualerel.urlroute.core.interceptor;

import android.text.TextUtils;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器队列
 */
public class InterceptQueue {
    /**
     * 过程数据
     */
    private final BridgeData data;

    /**
     * 调用者
     */
    private final Invoker invoker;
    /**
     * 监管人
     */
    private final InterceptManager manager;
    /**
     * 拦截器列表
     */
    private final List<Interceptor> interceptors;

    /**
     * 结果回调
     */
    private final InterceptCallback callback;

    /**
     * 是否执行完毕
     */
    private boolean finished;

    /**
     * 创建拦截器队列
     */
    InterceptQueue(InterceptManager manager, Invoker invoker, BridgeData data, InterceptCallback listener) {
        this.data = data;
        this.invoker = invoker;
        this.manager = manager;
        this.callback = listener;
        //拦截器列表
        this.interceptors = new ArrayList<>();

        //添加全局拦截器
        for (String name : this.manager.globalInterceptors.keySet()) {
            // Globals come first, in HashMap key order rather than registration order, and their
            // value is null.
            addInterceptor(name);
        }
        //添加事件拦截器
        List<GenRouterInterceptor> interceptors = data.getInterceptors();
        for (int i = 0, size = interceptors.size(); i < size; i++) {
            GenRouterInterceptor interceptor = interceptors.get(i);
            // Null entries and entries with an empty name are skipped. A name unknown to the
            // manager is dropped later, in createInterceptor.
            if (interceptor == null) {
                continue;
            }
            if (TextUtils.isEmpty(interceptor.getName())) {
                continue;
            }
            addInterceptor(interceptor.getName(), interceptor.getValue());
        }

        finished = false;
    }


    /**
     * 结束
     */
    private void finish() {
        callback.onResult(Interceptor.STATUS_INTERCEPTOR_PASS);
        finished = true;
    }

    public void addInterceptor(String name) {
        addInterceptor(name, null);
    }

    /**
     * 处理
     * <p>
     * 每个拦截器都必须至少执行一次。
     * <p>
     * next或block时立即处理
     *
     * @param interrupt true - 拦截事件取消,  false - 正常执行
     */
    public void proceed(boolean interrupt) {
        if (finished) {
            return;
        }
        if (interrupt) {
            abort();
            return;
        }
        if (interceptors.isEmpty()) {
            finish();
            return;
        }
        // Removing the head means each interceptor's intercept runs once. For example, with A
        // returning pass and B returning block, A is removed and run, proceed recurses to run B,
        // and the queue then waits. When B calls next(), proceed finds the list empty and reports
        // pass.
        Interceptor interceptor = interceptors.remove(0);

        int result = interceptor.intercept(invoker, data);
        // Any status other than the three constants is treated like block: nothing more happens
        // until next() or interrupt() is called.
        switch (result) {
            case Interceptor.STATUS_INTERCEPTOR_BLOCK:
                //拦截处理完毕
                break;
            case Interceptor.STATUS_INTERCEPTOR_PASS:
                //拦截器通过，继续执行拦截器
                proceed(false);
                break;
            case Interceptor.STATUS_INTERCEPTOR_INTERRUPT:
                abort();
                break;
        }

    }

    private void addInterceptor(String name, String value) {

        Class<? extends Interceptor> clazz = manager.findInterceptorClass(name);

        createInterceptor(clazz, name, value);
    }

    private void createInterceptor(Class<? extends Interceptor> clazz, String name, String value) {
        if (clazz == null) {
            return;
        }
        try {
            // newInstance needs an accessible no-argument constructor. If instantiation fails, the
            // trace is printed and the interceptor is left out of the list.
            Interceptor interceptor = clazz.newInstance();
            interceptor.name = name;
            interceptor.value = value;
            // These fields are set before the interceptor joins the list, so next() and
            // interrupt() can already reach this queue when intercept runs.
            interceptor.queue = this;
            interceptors.add(interceptor);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void abort() {
        callback.onResult(Interceptor.STATUS_INTERCEPTOR_INTERRUPT);
        finished = true;
    }


}
