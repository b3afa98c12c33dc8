package com.velralio.advertisement.view;

import static org.junit.Assert.assertEquals;

import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdBulletListener;
import com.velralio.advertisement.interfaces.video.IAdInnerVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad views tell their listeners what the user did: a tap is a click, a start is a start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewCallbacksTest {

    private final StringBuilder events = new StringBuilder();

    @Test
    public void tappingTheBulletAdReportsAClick() {
        AdBulletView view = new AdBulletView(RuntimeEnvironment.getApplication());
        view.setAdEntity(new AdEntity());
        view.setAdListener(new IAdBulletListener() {
            @Override public void onShow(AdEntity result) { events.append("show "); }
            @Override public void onClick(AdEntity result) { events.append("click "); }
            @Override public void onDismiss() { }
        });
        view.getShowView().performClick();
        assertEquals("click ", events.toString());
    }

    @Test
    public void playingTheSplashVideoReportsAStart() {
        AdSplashVideoView view = new AdSplashVideoView(RuntimeEnvironment.getApplication());
        view.setAdVideo("/sdcard/ad.mp4");
        view.setAdInnerListener(new IAdInnerVideoListener() {
            @Override public void onVideoStart() { events.append("start "); }
            @Override public void onVideoEnd() { events.append("end "); }
        });
        view.play();
        assertEquals("start ", events.toString());
    }
}
