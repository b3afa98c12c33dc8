package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;

public class DetailsFunctionHeaderVideos extends HotelDetailsModel {

    private TextView videoView;
    private boolean shown;
    private boolean playing;

    public DetailsFunctionHeaderVideos(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void initView() {
        if (videoView == null && view instanceof ViewGroup) {
            videoView = new TextView(activity);
            videoView.setOnClickListener(v -> playing = !playing);
            ((ViewGroup) view).addView(videoView);
        }
        bind();
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        bind();
    }

    public void pausePlay() {
        playing = false;
    }

    private void bind() {
        if (videoView == null) {
            return;
        }
        shown = response != null && response.isHasVideo();
        videoView.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            videoView.setText(response.videoComments == null ? "视频" : "视频(" + response.videoComments.size() + ")");
        }
    }
}
