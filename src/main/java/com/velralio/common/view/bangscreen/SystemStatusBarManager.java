package com.velralio.common.view.bangscreen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a page draw under a transparent status bar, with dark or light status bar icons.
 */
public class SystemStatusBarManager {
    private final Activity activity;

    public SystemStatusBarManager(Activity activity) {
        this.activity = activity;
    }

    /** Makes the status bar transparent and lays the page out under it. */
    public void setup() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void applyStatusBar() {
        setup();
    }

    /** Dark status bar icons when darkIcons is true (light page behind the bar). */
    public void applyStatusBar(Window window, boolean darkIcons) {
        setStatusBarStyle(window, darkIcons);
    }

    public void setStatusBarStyle(Window window, boolean darkIcons) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
