/*
 * Handles bridge calls from the web page that change the hosting web view. subHandler sends
 * set_webview_info to a private method, swallows set_page, and passes every other API name to the
 * parent plugin. Heights arrive in density-independent units and are converted to pixels before
 * the view is resized and the H5 callback is notified.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.base.SetWebviewInfoParamsObject;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.activity.others.WebViewActivity;

public class UtilsCallBackHandler extends ServiceWebappPlugin {

    public UtilsCallBackHandler(IWebapp iwebapp) {
        super(iwebapp);
    }

    /**
     * Applies at most one setting per call, checked in the order height, then scrollAble, then
     * immersionSwitch; a missing payload, param or webview block makes the call a no-op.
     */
    private void set_webview_info(H5CallContent h5CallContent) {
        H5CallTObject<SetWebviewInfoParamsObject> h5CallContentObject = h5CallContent
                .getH5CallContentObject(SetWebviewInfoParamsObject.class);
        if (h5CallContentObject == null) {
            return;
        }
        SetWebviewInfoParamsObject setWebviewInfoParamsObject = h5CallContentObject.param;
        if (setWebviewInfoParamsObject == null
                || setWebviewInfoParamsObject.webview == null) {
            return;
        }
        if (!TextUtils.isEmpty(setWebviewInfoParamsObject.webview.height)) {
            RelativeLayout.LayoutParams layoutParams = null;
            // Float.parseFloat throws NumberFormatException for a non-numeric height, and nothing
            // in this method catches it.
            float newheight = Float
                    .parseFloat(h5CallContentObject.param.webview.height);
            float density = iWebapp.getWebappActivity().getResources()
                    .getDisplayMetrics().density;
            // Converts to pixels: a height of "200" on a screen with density 2.0 becomes 400, and
            // the int casts below truncate any fraction.
            newheight *= density;
            // Only hosts other than WebViewActivity get a new layout, where the web view fills the
            // parent's width and takes the computed height.
            if (!(iWebapp.getWebappActivity() instanceof WebViewActivity)) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, (int) newheight);
                iWebapp.getWebView().setLayoutParams(layoutParams);
            }
            // The callback is told the pixel height even when the layout was left unchanged.
            if (iWebapp.getIHandlerProxy().getIH5CallBack() != null) {
                iWebapp.getIHandlerProxy().getIH5CallBack()
                        .h5ResetHeightFinish((int) newheight);
            }
        } else if (!TextUtils
                .isEmpty(h5CallContentObject.param.webview.scrollAble)) {
            // The scrollAble string is forwarded unparsed, so interpreting it is up to the
            // callback.
            if (iWebapp.getIHandlerProxy().getIH5CallBack() != null) {
                iWebapp.getIHandlerProxy()
                        .getIH5CallBack()
                        .setScrollAble(
                                h5CallContentObject.param.webview.scrollAble);
            }
        } else if (!TextUtils
                .isEmpty(h5CallContentObject.param.webview.immersionSwitch)) {
            if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
            }
        }
    }

    /**
     * equals is called on the literal, so a null jsApiName falls through to the parent handler.
     */
    @Override
    public void subHandler(H5CallContent h5CallContent) {
        if ("set_page".equals(h5CallContent.jsApiName)) {
            // set_page is accepted but ignored
        } else if ("set_webview_info".equals(h5CallContent.jsApiName)) {
            set_webview_info(h5CallContent);
        } else {
            super.subHandler(h5CallContent);
        }
    }
}
