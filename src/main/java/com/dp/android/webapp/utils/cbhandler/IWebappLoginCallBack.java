/*
 * Declares a single no-argument callback, h5LoginCallBack, for implementers to supply.
 */
package com.dp.android.webapp.utils.cbhandler;

public interface IWebappLoginCallBack {

    public void h5LoginCallBack();

}
