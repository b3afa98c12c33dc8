/*
 * Handles the "open_newurl" and "data_callback" bridge calls and passes other API names to the
 * parent plugin. For "open_newurl", the call's parameters are parsed, and when they carry a
 * non-empty jump URL, the web app's action handler is asked to open it.
 */
package com.qualerel.android.module.webapp.handler;

import android.text.TextUtils;

import com.dp.android.webapp.entity.web.params.OpenNewurlParamsObject;
import com.qualerel.android.module.webapp.entity.WebViewBundle;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebCallBackHandler extends ServiceWebappPlugin {


    public WebCallBackHandler(IWebapp iWebApp) {
        super(iWebApp);

    }

    /**
     * The handler is chosen by exact string match on jsApiName, and unmatched names go to the
     * parent's handleCallContent.
     */
    @Override
    public void handleCallContent(H5CallContent content) {
        if ("open_newurl".equals(content.jsApiName)) {
            openNewUrl(content);
        } else if ("data_callback".equals(content.jsApiName)) {
            handleDataCallback(content);
        } else {
            super.handleCallContent(content);
        }
    }

    private void handleDataCallback(H5CallContent content) {
        // 未实现

    }


    /**
     * Returns without action for a null content, a failed parse, a missing param or an empty
     * jumpUrl, so only a non-empty URL reaches openUrl.
     */
    public void openNewUrl(H5CallContent content) {
        if (content == null) {
            return;
        }

        H5CallTObject<OpenNewurlParamsObject> h5CallContentObject = content.getH5CallContentObject(OpenNewurlParamsObject.class);
        if (h5CallContentObject != null && h5CallContentObject.param != null && !TextUtils.isEmpty(h5CallContentObject.param.jumpUrl)) {
            WebViewBundle bundle = new WebViewBundle();
            bundle.url = h5CallContentObject.param.jumpUrl;
            bundle.title = "";
            bundle.modelName = null;
            bundle.openPath = null;
            bundle.openParams = h5CallContentObject.param.openParams;
            bundle.reqTagname = h5CallContentObject.param.tagname;

            webapp.getWebAppHandleHelper().getActionHandler().openUrl(h5CallContentObject.param.jumpUrl, true);

        }
    }


}
