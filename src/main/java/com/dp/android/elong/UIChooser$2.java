package com.dp.android.elong;

import android.view.View;

class UIChooser$2 implements Runnable {
    View view;
    UIChooser chooser;

    @Override
    public void run() {

            view.getLocationOnScreen(chooser.location);

            chooser.viewWidth = view.getWidth();
            chooser.viewHeight = view.getHeight();
            chooser.viewX = chooser.location[0];
            chooser.viewY = chooser.location[1];

            chooser.info.width = chooser.formatter.format(view.getWidth() * chooser.scale);
            chooser.info.height = chooser.formatter.format(view.getHeight() * chooser.scale);
            chooser.info.posX = chooser.formatter.format(chooser.location[0] * chooser.scale);
            chooser.info.posY = chooser.formatter.format(chooser.location[1] * chooser.scale);
    }
}
