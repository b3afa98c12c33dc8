package com.velralio.android.tracelessdot.utils;

public class UpLoaderService {

    /**
     * Reports the uploaded request id on success, or -1 on failure.
     */
    public interface onTaskPostListener {
        void onUploadResult(long id);
    }
}
