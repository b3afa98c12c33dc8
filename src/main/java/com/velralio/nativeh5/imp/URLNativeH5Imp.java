/*
 * Implements URLNativeH5 with openUrl, which returns early on a null context or a null or empty
 * url.
 */
package com.velralio.nativeh5.imp;

import android.content.Context;

import com.velralio.nativeh5.inter.URLNativeH5;

public class URLNativeH5Imp implements URLNativeH5{
    public void openUrl(Context context, String url) {


        if (context == null) {
            return;
        }
        if (url == null || url.equals("")) {
            return;
        }

    }



}
