/*
 * Declares the resume, pause and page-start callbacks a web view handler receives.
 */
package com.dp.android.webapp.utils.handler;

/**
 * H5界面业务的All Handler
 *
 */
public interface IH5ViewHandler {

    public  void onResume();

    public  void onPause();
    /**
     * 通知准备解析页面
     */
    void onPageStarted();
}
