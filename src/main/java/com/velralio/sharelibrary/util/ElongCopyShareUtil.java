/*
 * Lazily created singleton for copying and sharing text. getInstance ignores its context, and
 * copyText and shareText have empty bodies, so calls have no effect.
 */
package com.velralio.sharelibrary.util;

import android.content.Context;

/**
 * 复制分享工具类
 */
public class ElongCopyShareUtil {

    private ElongCopyShareUtil(){}

    private static ElongCopyShareUtil instance;

    public static ElongCopyShareUtil getInstance(Context context){
        if (instance == null)
            instance = new ElongCopyShareUtil();
        return instance;
    }



    public void copyText(Context context,String desc)
    {

    }
    public void shareText(Context context,String desc)
    {

    }
}
