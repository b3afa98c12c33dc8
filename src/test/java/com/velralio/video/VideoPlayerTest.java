package com.velralio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velralio.activity.VideoTestActivity;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.fragment.HotelDetailBannerVideoFragment;
import com.velralio.lib.ui.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The video page plays a remote video at once on Wi-Fi, pausing and resuming with the page; on a mobile
 * network it first shows the data-usage hint with the file's size. The custom player gets its sound back
 * after being muted twice, and a hotel video that can't be read offers a replay.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static ActivityController<ElongVideoPlayerActivity> open(int networkType) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, ElongVideoPlayerActivity.class);
        intent.putExtra("videoUrl", "https://video.example/hotel/lobby.mp4");
        intent.putExtra("length", 95L);
        intent.putExtra("fileSize", 5500000L);
        return Robolectric.buildActivity(ElongVideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void wifiPlaysAtOnceAndFollowsThePage() {
        ActivityController<ElongVideoPlayerActivity> controller = open(ConnectivityManager.TYPE_WIFI);
        PlayerView playerView = (PlayerView) controller.get().findViewById(R.id.videoplayer_view);
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        controller.pause();
        assertFalse(playerView.getPlayer().getPlayWhenReady());
        controller.resume();
        assertTrue(playerView.getPlayer().getPlayWhenReady());
    }

    @Test
    public void mobileNetworkAsksFirstWithTheSize() {
        ElongVideoPlayerActivity activity = open(ConnectivityManager.TYPE_MOBILE).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hintView).getVisibility());
        assertEquals("5M", ((TextView) activity.findViewById(R.id.tvHintTotalFlow)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View play = activity.findViewById(R.id.imgHintPlay);
        assertTrue("play shows with a size", play.isShown() && play.getWidth() > 0 && play.getHeight() > 0);
        assertEquals("继续播放", play.getContentDescription());
    }

    @Test
    public void soundComesBackAfterMutingTwice() {
        VideoTestActivity activity = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
        activity.findViewById(R.id.btn_sound_off).performClick();
        activity.findViewById(R.id.btn_sound_off).performClick();
        activity.findViewById(R.id.btn_sound_on).performClick();
        PlayerView playerView = (PlayerView) activity.findViewById(R.id.videoplayer_view);
        assertEquals(1f, ((SimpleExoPlayer) playerView.getPlayer()).getVolume(), 0f);
    }

    @Test
    public void hotelVideoThatCannotBeReadOffersReplay() {
        HotelImageSimple video = new HotelImageSimple();
        video.video = true;
        video.videoUrl = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lobby.mp4")).toString();
        ArrayList<HotelImageSimple> pages = new ArrayList<>();
        pages.add(video);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HotelDetailBannerVideoFragment.newInstance(0, pages, true, true)).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ih_banner_ui_item_video_replay).getVisibility());
    }
}
