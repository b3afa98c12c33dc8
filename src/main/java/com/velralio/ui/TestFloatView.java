package com.velralio.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.hotel.ui.R;

/**
 * Floating debug bar over the home screen: log in to the bug reporter, file a bug, take a
 * screenshot.
 */
public class TestFloatView extends LinearLayout {

    public TestFloatView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        addButton(context, R.id.iv_go_login, android.R.drawable.ic_menu_myplaces);
        addButton(context, R.id.iv_create_bug, android.R.drawable.ic_menu_edit);
        addButton(context, R.id.iv_cut_window, android.R.drawable.ic_menu_camera);
    }

    private void addButton(Context context, int id, int icon) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setImageResource(icon);
        addView(button);
    }
}
