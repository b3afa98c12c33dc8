/*
 * Callback that takes a JS function name and a JSON parameter, and returns a boolean.
 */
package com.qualerel.android.module.webapp.view.interfaces;

/**
 * Hybrid回调函数接口
 *
 */
public interface IHybridCallBack {
    boolean onCallBack(String jsFunction, String jsonParam);
}
