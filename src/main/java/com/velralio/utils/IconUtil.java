/*
 * Adds a launcher shortcut for the app by broadcast and checks whether one already exists by
 * querying the launcher's favorites provider. Both methods catch every exception. createShortcut
 * logs them, while hasShortcut returns false.
 */
package com.velralio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.ocr.R;

public class IconUtil {
    public static final void createShortcut(Context mContext) {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            String title = mContext.getResources().getString(R.string.app_name);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            Parcelable icon = null;
            // The icon chosen depends on the running package name; any package other than the one
            // compared gets the hotel icon.
            if (AppInfoUtil.getPackageName2(BaseApplication.getInstance()).equals("com.dp.android.elong")) {
                icon = Intent.ShortcutIconResource.fromContext(mContext, com.velralio.hotel.ui.R.drawable.icon_travel);
            } else {
                icon = Intent.ShortcutIconResource.fromContext(mContext, com.velralio.hotel.ui.R.drawable.icon_hotel);
            }
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // Asks the launcher not to create a second shortcut with the same name.
            shortcut.putExtra("duplicate", false);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setAction("android.intent.action.MAIN");
            // The shortcut launches the class of the passed context, so callers should pass the
            // activity that should open.
            intent.setClass(mContext, mContext.getClass());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            mContext.sendBroadcast(shortcut);
        } catch (Exception e) {
            LogWriter.logException("IconUtil", "", e);
        }
    }

    public static final boolean hasShortcut(Context mContext) {
        boolean result = false;
        try {
            ContentResolver cr = mContext.getContentResolver();
            String AUTHORITY = "com.android.launcher.settings";
            // Looks up favorites whose title equals the app label; a match means a shortcut
            // exists.
            Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
            Cursor c = cr
                    .query(CONTENT_URI, new String[]{"title",
                                    "iconResource"}, "title=?",
                            new String[]{AppInfoUtil.getAppLabel(mContext)}, null);
            // A null cursor means the first authority is unavailable, so the same query is retried
            // on the second launcher authority.
            if (c == null) {
                AUTHORITY = "com.android.launcher2.settings";
                CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
                c = cr.query(CONTENT_URI,
                        new String[]{"title", "iconResource"},
                        "title=?",
                        new String[]{AppInfoUtil.getAppLabel(mContext)}, null);
            }
            if (c != null) {
                try {
                    // The cursor is closed in finally even if counting fails.
                    result = c.getCount() > 0;
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
