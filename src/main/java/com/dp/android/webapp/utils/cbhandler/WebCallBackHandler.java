/*
 * Handles bridge calls for opening pages. open_newurl opens the requested jumpUrl in the hosting
 * WebViewActivity, data_callback is accepted with an empty body, and other API names go to the
 * parent plugin.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.text.TextUtils;

import com.qualerel.android.module.webapp.entity.WebViewBundle;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.dp.android.webapp.entity.web.params.OpenNewurlParamsObject;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.activity.others.WebViewActivity;

public class WebCallBackHandler extends ServiceWebappPlugin {

    public WebCallBackHandler(IWebapp iwebapp) {
        super(iwebapp);
    }
    
    @Override
    public void subHandler(H5CallContent h5CallContent) {
        if ("open_newurl".equals(h5CallContent.jsApiName)) {
            open_newurl(h5CallContent);
        } else if ("data_callback".equals(h5CallContent.jsApiName)) {
            data_callback(h5CallContent);
        } else {
            super.subHandler(h5CallContent);
        }
    }
    private void data_callback(H5CallContent h5CallContent ) {
    }

    /**
     * Returns silently on null content, an unparsable or missing param, or an empty jumpUrl.
     */
    public void open_newurl(H5CallContent content) {
        if (content == null) {
            return;
        }
        H5CallTObject<OpenNewurlParamsObject> h5CallContentObject = content
                .getH5CallContentObject(OpenNewurlParamsObject.class);
        if (h5CallContentObject == null
                || h5CallContentObject.param == null
                || TextUtils.isEmpty(h5CallContentObject.param.jumpUrl)) {
            return;
        }

        // The bundle takes the url, openParams and the request tagname, with a blank title and a
        // null module name and open path.
        WebViewBundle bundle = new WebViewBundle();
        bundle.url = h5CallContentObject.param.jumpUrl;
        bundle.title = "";
        bundle.modelName = null;
        bundle.openPath = null;
        bundle.openParams = h5CallContentObject.param.openParams;
        bundle.reqTagname = h5CallContentObject.param.tagname;
        
        // The URL is opened only inside a WebViewActivity, with true as the second argument; other
        // hosts ignore the request.
        if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
            ((WebViewActivity) iWebapp.getWebappActivity()).openUrl(h5CallContentObject.param.jumpUrl, true);
        }
    }
}
