package com.velralio.videoeditor.editor.listener;

/** Result of a video editor job (frame grabs, export). */
public interface ElongVideoEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
