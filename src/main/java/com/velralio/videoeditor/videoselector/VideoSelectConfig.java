package com.velralio.videoeditor.videoselector;

/**
 * The options of the current video selection, set by PictureSelector and read by the selector's
 * screens.
 */
public class VideoSelectConfig {

    private static final VideoSelectConfig INSTANCE = new VideoSelectConfig();

    /** The selection was opened straight into the camera: a cancelled step goes back to it. */
    public static boolean camera;

    /** The hotel the uploaded video is for (sent with the upload when set). */
    public String hotelid;

    public static VideoSelectConfig getInstance() {
        return INSTANCE;
    }
}
