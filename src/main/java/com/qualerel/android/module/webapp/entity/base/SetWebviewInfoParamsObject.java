/*
 * Parameters for setting webview info: one WebviewInfoObject, in a class extending
 * BaseParamsObject.
 */
package com.qualerel.android.module.webapp.entity.base;

import com.qualerel.android.module.webapp.entity.WebviewInfoObject;

public class SetWebviewInfoParamsObject extends BaseParamsObject {

    public WebviewInfoObject webview;
}
