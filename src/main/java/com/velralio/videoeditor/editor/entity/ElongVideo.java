/*
 * Holds a video's source, duration, clip range, encoding settings, output location, screenshot
 * directory and optional logo, and carries them between Android components as a Parcelable. The
 * output directory and file name are filled in from PathUtils on first read when empty, and
 * cached. Parcelling writes and reads the fields in one fixed order.
 */
package com.velralio.videoeditor.editor.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DensityUtil;
import com.velralio.videoeditor.editor.utils.PathUtils;

public class ElongVideo implements Parcelable {
    private Bitmap thumbnail;
    private String inputPath;
    /**
     * Duration in milliseconds; ElongVideoEditor divides it by 1000 to get seek seconds and
     * derives frame counts from it.
     */
    private long duration;

    /**
     * exportVideo clips only when clipStart >= 0 and clipDuration > 0, so the default 0 means no
     * clip.
     */
    private float clipStart;
    private float clipDuration;
    /**
     * Export defaults, copied into EpEditor's output option.
     */
    private int frameRate = 20;
    private int bitRate = 2;
    private String outputPath;
    private String outputFileName;
    private String screenshotPath;

    private int width = 0;
    private int height = 0;
    private int sar;

    private VideoLogo logo;

    public ElongVideo() {
    }

    public int getBitRate() {
        return bitRate;
    }

    public float getClipDuration() {
        return clipDuration;
    }

    public float getClipStart() {
        return clipStart;
    }

    public long getDuration() {
        return duration;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public String getInputPath() {
        return inputPath;
    }

    public VideoLogo getLogo() {
        return logo;
    }

    public String getOutputFileName() {
        // An empty or null name is replaced by one derived from inputPath and cached, so a later
        // change to inputPath no longer affects it.
        if (TextUtils.isEmpty(outputFileName)) {
            outputFileName = PathUtils.getFileName(getInputPath());
        }
        return outputFileName;
    }

    public String getOutputFilePath() {
        // The parts are joined without a separator, so outputPath must end with one; .mp4 is
        // always appended.
        return getOutputPath() + getOutputFileName() + ".mp4";
    }

    public String getOutputPath() {
        // An empty or null value falls back to PathUtils.getOutputDir(), and the result is cached.
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = PathUtils.getOutputDir();
        }
        return outputPath;
    }

    public int getSar() {
        return sar;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;

    }

    public void setClipDuration(float clipDuration) {
        this.clipDuration = clipDuration;
    }

    public void setClipStart(float clipStart) {
        this.clipStart = clipStart;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }


    public void setLogo(VideoLogo logo) {
        this.logo = logo;
    }

    public void setOutputFileName(final String outputFileName) {
        this.outputFileName = outputFileName;
    }


    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setSar(int sar) {
        this.sar = sar;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void useDefaultLogo() {
        // A fixed-path logo placed 10 dp from the left and top and sized 20 dp square, converted
        // to pixels with the application context.
        this.logo = new VideoLogo("/storage/emulated/0/icon_travel.png", DensityUtil.dpToPx(BaseApplication.getInstance(), 10f), DensityUtil.dpToPx(BaseApplication.getInstance(), 10f), DensityUtil.dpToPx(BaseApplication.getInstance(), 20f), DensityUtil.dpToPx(BaseApplication.getInstance(), 20f));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field. sar is not written, so an
        // unparcelled copy has sar 0.
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeString(this.inputPath);
        dest.writeLong(this.duration);
        dest.writeParcelable(this.logo, flags);
        dest.writeFloat(this.clipStart);
        dest.writeFloat(this.clipDuration);
        dest.writeString(this.outputPath);
        dest.writeString(this.outputFileName);
        dest.writeString(this.screenshotPath);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected ElongVideo(Parcel in) {
        // Reads in exactly the order writeToParcel writes; any mismatch would shift every later
        // field.
        this.thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        this.inputPath = in.readString();
        this.duration = in.readLong();
        this.logo = in.readParcelable(VideoLogo.class.getClassLoader());
        this.clipStart = in.readFloat();
        this.clipDuration = in.readFloat();
        this.outputPath = in.readString();
        this.outputFileName = in.readString();
        this.screenshotPath = in.readString();
        this.frameRate = in.readInt();
        this.bitRate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<ElongVideo> CREATOR = new Creator<ElongVideo>() {
        @Override
        public ElongVideo createFromParcel(Parcel source) {
            return new ElongVideo(source);
        }

        @Override
        public ElongVideo[] newArray(int size) {
            return new ElongVideo[size];
        }
    };
}
