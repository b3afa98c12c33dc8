package com.velralio.android.home.ui;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * ViewPager scroller of the seckill banner: page changes take a fixed, slower duration.
 */
public class ChangeSpeedScroll extends Scroller {

    private static final int DURATION = 800;

    public ChangeSpeedScroll(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
