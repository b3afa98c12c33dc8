/*
 * Declares a single callback that receives an H5CallContent together with the IWebapp it belongs
 * to.
 */
package com.qualerel.android.module.webapp.view.handler;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;

public interface IActivityCallBack {
    void handleH5Call(final IWebapp iWebapp, final H5CallContent h5CallContent);
}
