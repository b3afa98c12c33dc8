package com.velralio.videoeditor.editor.videohandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ffmpeg-based video editing engine's job description (see EpEditor): the input
 * video, watermarks to draw and the clip range in seconds.
 */
public class EpVideo {
    private final String videoPath;
    private final List<EpDraw> draws = new ArrayList<>();
    private float clipStart;
    private float clipDuration;
    private boolean clipped;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }

    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        clipped = true;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
