package com.velralio.videoeditor.editor.videohandle;

/**
 * Stand-in for the ffmpeg-based video editing engine's callback (the engine itself is not served
 * by any registry; see EpEditor).
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
