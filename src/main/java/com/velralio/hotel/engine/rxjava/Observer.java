/*
 * Receives the items, error and completion signals a source emits.
 */
package com.velralio.hotel.engine.rxjava;

/**
 * 观察者接口。可以简称Observer，其实就是就一个接收回调的接口而已
 */

public interface Observer<T> {

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
