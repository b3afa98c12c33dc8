package com.velralio.videoeditor.editor.videohandle;

/**
 * Stand-in for the ffmpeg-based video editing engine's watermark (see EpEditor): an image drawn at
 * x, y with the given size. The stand-in engine keeps it but draws nothing.
 */
public class EpDraw {
    private final String picPath;
    private final int x;
    private final int y;
    private final float width;
    private final float height;
    private final boolean animation;

    public EpDraw(String picPath, int x, int y, float width, float height, boolean animation) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animation = animation;
    }
}
