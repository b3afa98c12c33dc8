/*
 * Lazily created singleton that writes text to the system clipboard and then shows a toast;
 * getInstance must run before copyText, because getInstance is what fetches the ClipboardManager.
 */
package com.velralio.hotel.share;

import android.content.ClipboardManager;
import android.content.Context;

import com.velralio.base.utils.ToastUtil;

public class CopyShareUtil {
    private static ClipboardManager clipboardManager;
    private static CopyShareUtil self;

    private CopyShareUtil() {
    }

    public static CopyShareUtil getInstance(Context context) {
        if (self == null) {
            self = new CopyShareUtil();
        }
        // Fetched only once, so contexts passed on later calls are not used for this.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return self;
    }

    public void copyText(Context mContext,String copyText){
        clipboardManager.setText(copyText);
        ToastUtil.showText(mContext, "复制成功");
    }
}
