/*
 * Declares a single onDestroy callback for releasing a handler.
 */
package com.dp.android.webapp.utils.handler;

/**
 * 释放代理句柄 <br>
 */
public interface IDestroyHandler {


    public  void onDestroy();
}
