/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.base): the callback of a UIKit operation. */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
