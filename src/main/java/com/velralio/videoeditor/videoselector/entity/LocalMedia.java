package com.velralio.videoeditor.videoselector.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A media file picked in the selector: its path (or content Uri on Android 10+) and duration in ms. */
public class LocalMedia implements Parcelable {
    private String path;
    private long duration;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        duration = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(duration);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
