/*
 * Declares one callback that receives a page result as a string.
 */
package com.dp.android.webapp.utils.handler;

public interface IH5CallNative {

    void setH5Result(String strResult);

}
