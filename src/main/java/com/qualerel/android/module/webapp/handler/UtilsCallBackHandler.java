/*
 * Handles script-bridge calls from the H5 page that change the web view. set_page and
 * set_webview_info calls are consumed here, and any other API name is passed on to
 * ServiceWebappPlugin. When a set_webview_info call carries a height, the web view is resized to
 * that height in pixels.
 */
package com.qualerel.android.module.webapp.handler;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.qualerel.android.module.webapp.entity.base.SetWebviewInfoParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class UtilsCallBackHandler extends ServiceWebappPlugin {
    public UtilsCallBackHandler(IWebapp iWebApp) {
        super(iWebApp);
    }

    @Override
    public void handleCallContent(final H5CallContent content) {
        if ("set_page".equals(content.jsApiName)) {

        } else if ("set_webview_info".equals(content.jsApiName)) {
            setWebviewInfo(content);
        } else {
            super.handleCallContent(content);
        }
    }


    /**
     * 设置H5页面样式
     */
    private void setWebviewInfo(final H5CallContent content) {

        // Decodes the call's parameters as SetWebviewInfoParamsObject; a null result, or a missing
        // param or webview block, leaves the view unchanged.
        H5CallTObject<SetWebviewInfoParamsObject> h5CallContentObject = content.getH5CallContentObject(SetWebviewInfoParamsObject.class);

        if (h5CallContentObject != null && h5CallContentObject.param != null) {

            if (h5CallContentObject.param != null && h5CallContentObject.param.webview != null) {

                // Height is checked first, so when a height is given the other webview fields in
                // the same call are not looked at.
                if (!TextUtils.isEmpty(h5CallContentObject.param.webview.height)){
                    float height = Float.parseFloat(h5CallContentObject.param.webview.height);
                    // Height is in density-independent units: "200" at density 2.0 gives 400
                    // pixels, and "100.5" at density 1.5 gives 150.75, cut to 150 by the int cast.
                    // A non-numeric height makes parseFloat throw NumberFormatException.
                    int realHeight = (int) (height * (webapp.getWebappActivity().getResources().getDisplayMetrics().density));

                    // New params replace the existing ones, so the view fills its parent's width
                    // at the computed height and any rules from the old RelativeLayout params are
                    // not kept.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,realHeight);
                    webapp.getWebView().setLayoutParams(lp);
                }else if (!TextUtils.isEmpty(h5CallContentObject.param.webview.scrollAble)){

                }else if (!TextUtils.isEmpty(h5CallContentObject.param.webview.immersionSwitch)){

                }
            }
        }
    }

}
