/*
 * Declares a marker interface with no methods; WebSetHand.ActivityCallBack implements it.
 */
package com.qualerel.webviewhelper;

public interface ActivityCallBackListener
{

}
