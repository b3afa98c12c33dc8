package com.qualerel.android.rn.module;

import android.content.Intent;

/**
 * Only RESULT_OK and RESULT_CANCELED reach these methods. TCComponentModule's listener drops all
 * other result codes.
 */
public interface ActivityResultCallBack {

    /**
     * 当前页面Result的结果是成功的
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    void onResultOk(int requestCode, int resultCode, Intent data);

    /**
     * 当前页面Result的结果是取消的
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    void onResultCanceled(int requestCode, int resultCode, Intent data);
}
