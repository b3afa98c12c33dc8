/*
 * Share parameters for the navigation bar: type, link, text, image and description, a toast flag,
 * and untyped extra app info.
 */
package com.qualerel.android.module.webapp.entity.navbar;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

public class NavbarShareH5Object extends BaseParamsObject {
    public String shareType;
    public String tcsharetype;
    public String tcshareurl;
    public String tcsharetxt;
    public String tcshareimg;
    public String tcsharedesc;
    public String hideToast;
    public Object wxAppInfo;
}
