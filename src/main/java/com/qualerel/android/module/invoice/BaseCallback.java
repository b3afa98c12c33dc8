package com.qualerel.android.module.invoice;

public interface BaseCallback<T> {
    void onResult(T result);
}
