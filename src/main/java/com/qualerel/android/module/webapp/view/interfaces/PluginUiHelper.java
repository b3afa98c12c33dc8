package com.qualerel.android.module.webapp.view.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 供Plugin类将请求的UI显示操作回到UI层。
 *
 */
public interface PluginUiHelper {
    /**
     * 唤起Android权限申请对话框
     */
    void requestPermissions(Context context, String reason, int requestCode, String... permissions);

    /**
     * 展示Android Loading
     */
    void startLoading(Context context);

    /**
     * 隐藏Android Loading
     */
    void stopLoading(Context context);
    /**
     * 展示系统对话框
     */
    void showSystemAlert(Context context, String title, String content, String rightButtonText, View.OnClickListener rightClickListener);
    /**
     * 显示Toast
     */
    void showToast(Context context, String hint);

    /**
     * 统一主项目的唤起任意Activity接口
     */
    boolean startActivityForResult(Context context, Intent intent, int requestCode);
}
