/*
 * Converts a value of type T into a value of type R.
 */
package com.velralio.hotel.engine.rxjava;

public interface Function<T,R> {
    /*对象转换*/
    R apply(T t);
}
