/*
 * Abstract callback that stores a value through setValue so a later caller can pass it to accept.
 */
package com.velralio.base.utils.async;

public abstract class Consumer<T> {

    private T value;

    T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * 监听数据
     *
     * @param data 数据
     */
    public abstract void accept(T data);
}
