package com.velralio.common.view.bangscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a page draw under a transparent status bar (notched screens) and picks dark or light
 * status bar icons.
 */
public class SystemStatusBarManager {

	private final Activity activity;

	public SystemStatusBarManager(Activity activity) {
		this.activity = activity;
	}

	/** Transparent status bar with the page's content laid out beneath it. */
	public void setup() {
		if (activity == null) {
			return;
		}
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		View decor = window.getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/** Dark icons on a light page when darkIcons, light icons otherwise. */
	public void applyStatusBar(Window window, boolean darkIcons) {
		if (window == null || Build.VERSION.SDK_INT < 23) {
			return;
		}
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decor.setSystemUiVisibility(flags);
	}
}
