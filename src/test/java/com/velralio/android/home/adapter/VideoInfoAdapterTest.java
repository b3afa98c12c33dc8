package com.velralio.android.home.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.home.entity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoAdapterTest {

    @Test
    public void aRefreshWithFewerVideosShowsOnlyThose() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        List<VideoInfo> videos = new ArrayList<>(Arrays.asList(new VideoInfo(), new VideoInfo(), new VideoInfo()));
        VideoInfoAdapter adapter = new VideoInfoAdapter(list.getContext(), videos, "1");
        list.setAdapter(adapter);
        layOut(list);

        // pull to refresh: the page is cleared and refilled with a shorter first page
        videos.subList(1, 3).clear();
        adapter.setVideoInfos(videos);
        layOut(list);

        assertEquals(1, list.getChildCount());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
