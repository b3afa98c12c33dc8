package com.qualerel.track;

class UploadAllTask implements Runnable {

    NTrack track;

    @Override
    public void run() {
        track.uploadPageViews(1);
        track.uploadEventList(1);
        track.uploadTrajectory(1);
    }
}
