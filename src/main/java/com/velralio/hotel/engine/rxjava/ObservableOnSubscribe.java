package com.velralio.hotel.engine.rxjava;

/**
 * 被观察者。事件源
 */

public interface ObservableOnSubscribe<T> {
     /*观察者对事件订阅*/
     void subscribe(Observer<? super T> observer);
}
