/*
 * Describes an overlay image by file path, integer pixel position and float size, and is
 * parcelable so it can travel inside ElongVideo. ElongVideoEditor.exportVideo passes these values
 * straight into an EpDraw.
 */
package com.velralio.videoeditor.editor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Brief 视频水印
 */
public class VideoLogo implements Parcelable {
    private float height;
    private String path;
    private float width;
    private int x;
    private int y;

    /**
     * No checks are made; a null path or zero size is stored as given.
     */
    public VideoLogo(String path, int x, int y, float width, float height) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public float getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of path, x, y, width and height must match the Parcel constructor below.
        dest.writeString(this.path);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    protected VideoLogo(Parcel in) {
        this.path = in.readString();
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    public static final Creator<VideoLogo> CREATOR = new Creator<VideoLogo>() {
        @Override
        public VideoLogo createFromParcel(Parcel source) {
            return new VideoLogo(source);
        }

        @Override
        public VideoLogo[] newArray(int size) {
            return new VideoLogo[size];
        }
    };
}
