/*
 * Package-private enum of built-in bridge handlers, each pairing a JavaScript method name with the
 * code to run for it. Only the close handler is registered by default in HContainerJsBridgePlugin.
 */
package com.velralio.android.hotelcontainer.jsbridge.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

enum HContainerJsBridge implements IHContainerJsBridge {

    HContainerJsBridge_CloseH5ForResult("H5CloseForResult", new IHContainerJsBridgeCallMethod() {
        @Override
        public String execute(Context context, String param) {
            // A context that is not an activity is ignored. Otherwise the raw params string
            // becomes the result extra, RESULT_OK is set and the activity finishes, so the
            // activity that started it for a result receives it in onActivityResult.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.putExtra("result", param);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            return null;

        }
    }),

    HContainerJsBridge_SendMsg("H5SendMsgToNative", new IHContainerJsBridgeCallMethod() {
        @Override
        public String execute(Context context, String param) {
            return null;
        }
    });

    private String methodName;
    private IHContainerJsBridgeCallMethod method;

    HContainerJsBridge(String methodName, IHContainerJsBridgeCallMethod method) {
        this.methodName = methodName;
        this.method = method;
    }

    @Override
    public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
        return method;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }
}
