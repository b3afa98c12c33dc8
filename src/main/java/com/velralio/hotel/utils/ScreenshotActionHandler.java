package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.ui.ScreenshotPopupWindow;

import java.io.File;

/**
 * The screenshot actions of a hotel page: a window at the bottom offering to share the
 * screenshot or the page link, or to send feedback (ScreenshotPopupWindow, answered by the page),
 * and sharing the screenshot image itself with the hotel it shows.
 */
public class ScreenshotActionHandler {

    private final Activity activity;
    private ScreenshotPopupWindow window;
    private HotelDetailsResponse hotelDetails;
    private HotelResponseShareInfo shareInfo;

    public ScreenshotActionHandler(Activity activity) {
        this.activity = activity;
    }

    public void setHotelDetails(HotelDetailsResponse hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public void setShareInfo(HotelResponseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            window.dismiss();
        }
    }

    public void showActionWindow(String path) {
        if (activity.isFinishing()) {
            return;
        }
        dismiss();
        window = new ScreenshotPopupWindow(activity);
        if (activity instanceof ScreenshotPopupWindow.OnScreenshotActionListener) {
            window.setActionListener((ScreenshotPopupWindow.OnScreenshotActionListener) activity);
        }
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void cancel(String path) {
        dismiss();
    }

    /** Shares the screenshot file through the system share sheet. */
    public void shareScreenshot(String path) {
        dismiss();
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
