package com.velralio.videoeditor.editor;

import com.velralio.base.utils.LogUtil;
import com.velralio.videoeditor.editor.entity.ElongVideo;
import com.velralio.videoeditor.editor.listener.ElongVideoEditorListener;
import com.velralio.videoeditor.editor.videohandle.OnEditorListener;

import java.io.File;

/**
 * Records the screenshot path on success and passes results and progress on to the listener. The
 * listener must be non-null.
 */
final class ElongVideoEditor$2 implements OnEditorListener {
    ElongVideo video;
    File outputFile;
    ElongVideoEditorListener listener;

    @Override
    public void onFailure() {
        LogUtil.log("videoEditor", "处理失败");
        listener.onFailure();
    }

    @Override
    public void onSuccess() {
        LogUtil.log("videoEditor", "处理完成");
        // The path is stored only when both the video and the output file are set. The listener is
        // still notified either way.
        if (video != null && outputFile != null) {
            video.setScreenshotPath(outputFile.getAbsolutePath());
        }
        listener.onSuccess();
    }

    @Override
    public void onProgress(float progress) {
        LogUtil.log("videoEditor", "处理进度 ： " + progress);
        listener.onProgress(progress);
    }
}
