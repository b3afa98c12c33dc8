package com.velralio.hotel.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store while a hotel page is in front and tells the page when the user takes a
 * screenshot (a new image whose path names a screenshot): the page logs and reports it and, unless
 * its action window is already showing, offers the screenshot actions (share, feedback).
 */
public class ScreenshotObserver extends ContentObserver {

    /** The page that is told about screenshots. */
    public interface OnScreenshotCallback {
        boolean isScreenshotActionShowing();

        void logScreenshot(String path);

        void onScreenshotAction(String path);

        void onScreenshotCancel(String path);

        void onScreenshotFinished();

        void shareScreenshot(String path);

        String getTraceName();

        void reportScreenshotEvent();
    }

    private Context context;
    private OnScreenshotCallback callback;
    private ScreenshotPopupWindow.OnScreenshotActionListener actionListener;
    private boolean observing;
    private String lastPath;

    public ScreenshotObserver(Handler handler, Context context, OnScreenshotCallback callback,
                              ScreenshotPopupWindow.OnScreenshotActionListener actionListener) {
        super(handler);
        this.context = context;
        this.callback = callback;
        this.actionListener = actionListener;
    }

    public void startObserving() {
        if (!observing && context != null) {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
            observing = true;
        }
    }

    public void stopObserving() {
        if (observing && context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
        observing = false;
    }

    public void release() {
        stopObserving();
        context = null;
        callback = null;
        actionListener = null;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String path = latestImagePath();
        if (path == null || path.equals(lastPath) || callback == null
                || !path.toLowerCase(Locale.ROOT).contains("screenshot")) {
            return;
        }
        lastPath = path;
        callback.logScreenshot(path);
        callback.reportScreenshotEvent();
        if (!callback.isScreenshotActionShowing()) {
            callback.onScreenshotAction(path);
        }
    }

    private String latestImagePath() {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
