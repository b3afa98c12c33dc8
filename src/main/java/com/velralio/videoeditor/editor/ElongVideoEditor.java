/*
 * Uses EpEditor commands to grab preview frames from an ElongVideo and to export it. The capture
 * entry points pick a screenshot directory, reuse it if it already holds 10 or more files, and
 * otherwise work out a frame count from the duration. They then start extractFrame, which runs one
 * command per frame and starts the next from the success callback, so frames are made strictly in
 * order. exportVideo builds an EpVideo with an optional logo and clip range and forwards EpEditor
 * callbacks to a listener that may be null.
 */
package com.velralio.videoeditor.editor;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.velralio.videoeditor.editor.entity.ElongVideo;
import com.velralio.videoeditor.editor.listener.ElongVideoEditorListener;
import com.velralio.videoeditor.editor.utils.PathUtils;
import com.velralio.videoeditor.editor.videohandle.EpDraw;
import com.velralio.videoeditor.editor.videohandle.EpEditor;
import com.velralio.videoeditor.editor.videohandle.EpVideo;
import com.velralio.videoeditor.editor.videohandle.OnEditorListener;
import com.velralio.videoeditor.videoselector.tools.PictureFileUtils;
import com.velralio.videoeditor.videoselector.tools.SdkVersionUtils;

import java.io.File;

public class ElongVideoEditor {
    /**
     * @param video
     * @param listener
     * @Brief 按视频时长截取若干帧到截图目录，目录中已有足够截图时直接返回
     */
    public static void captureScreenshots(final ElongVideo video, final ElongVideoEditorListener listener) {
        // PathUtils.getScreenshotDir() is joined without a separator, so it must end with one, and
        // each video gets its own subdirectory named by getOutputFileName().
        final File screenshotFileDir = new File(PathUtils.getScreenshotDir() + video.getOutputFileName() + File.separator);
        if (screenshotFileDir.exists()) {
            // Fewer than 10 entries, or a null listing, counts as an incomplete run, so the
            // directory is recreated and every frame is extracted again. With 10 or more, the
            // caller gets one onSuccess and no command runs.
            if (screenshotFileDir.list() == null || screenshotFileDir.list().length < 10) {
                screenshotFileDir.delete();
                screenshotFileDir.mkdirs();
            } else {
                video.setScreenshotPath(screenshotFileDir.getAbsolutePath());
                listener.onSuccess();
                return;
            }
        } else {
            screenshotFileDir.mkdirs();
        }

        int offset = 10;

        // Frame count is 10 for videos under 15 s, otherwise duration / 1500. For example, 30000
        // ms gives 20 frames, and at exactly 15000 ms both rules give 10.
        int finalOffset = offset;
        if (video.getDuration() >= 15000L) {
            finalOffset = (int) Math.ceil(video.getDuration() / 1500);
        }

        // The path is set before extraction starts, so callers can read it while frames are still
        // being written.
        video.setScreenshotPath(screenshotFileDir.getAbsolutePath());
        extractFrame(video, 0, finalOffset, screenshotFileDir.getAbsolutePath() + File.separator, listener);


    }

    /**
     * Subdirectory under the app's external pictures directory, used only on Android Q and above.
     */
    public static String screenshotDirName = "videoShot";

    /**
     * @param context
     * @param video
     * @param listener
     * @Brief 截取视频帧，新系统版本下截图保存在应用的外部图片目录
     */
    public static void captureScreenshotsForSdk(Context context, final ElongVideo video, final ElongVideoEditorListener listener) {
        File screenshotFileDir;
        // On Android Q and above, frames go under the app-specific external pictures directory;
        // older versions use the shared screenshot directory, as captureScreenshots does.
        if (SdkVersionUtils.isAndroidQOrAbove()) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            screenshotFileDir = new File(externalFilesDir + File.separator + screenshotDirName + File.separator + video.getOutputFileName() + File.separator);
        } else {
            screenshotFileDir = new File(PathUtils.getScreenshotDir() + video.getOutputFileName() + File.separator);
        }
        LogUtil.log("videoEditor", "out===ScreenshotPath==" + screenshotFileDir.getAbsolutePath());
        // Same reuse rule as captureScreenshots: 10 or more entries means an immediate onSuccess
        // without extraction.
        if (screenshotFileDir.exists()) {
            if (screenshotFileDir.list() == null || screenshotFileDir.list().length < 10) {
                screenshotFileDir.delete();
                screenshotFileDir.mkdirs();
            } else {
                video.setScreenshotPath(screenshotFileDir.getAbsolutePath());
                listener.onSuccess();
                return;
            }
        } else {
            screenshotFileDir.mkdirs();
        }

        int offset = 10;

        int finalOffset = offset;
        if (video.getDuration() >= 15000L) {
            finalOffset = (int) Math.ceil(video.getDuration() / 1500);
        }

        video.setScreenshotPath(screenshotFileDir.getAbsolutePath());
        extractFrame(video, 0, finalOffset, screenshotFileDir.getAbsolutePath() + File.separator, listener);


    }


    /**
     * @param video
     * @param part     当前截取的帧序号
     * @param step     截取帧总数
     * @param prefix   截图文件路径前缀
     * @param listener
     * @Brief 截取一帧，成功后递归截取下一帧
     */
    private static void extractFrame(final ElongVideo video, final int part, final int step, final String prefix, final ElongVideoEditorListener listener) {
        // Recursion stops silently once part reaches step, with no extra completion callback.
        if (part < step) {
            // Seek time in milliseconds, spread evenly from 0. With duration 30000 and step 20,
            // part 3 gives 3 * 30000 / 20 = 4500, written as -ss 4.5.
            long ss = part * video.getDuration() / step;
            if (ss > video.getDuration()) {
                ss = video.getDuration();
            }

            String input = video.getInputPath();
            // On Android Q and above, inputPath holds a Uri string, which is resolved through
            // PictureFileUtils.getPath before going into the command.
            if (SdkVersionUtils.isAndroidQOrAbove()) {
                Uri videoUri = Uri.parse(input);
                input = PictureFileUtils.getPath(BaseApplication.getInstance(), videoUri);
            }

            // Seeks to ss seconds, keeps one frame and writes prefix + part + .jpeg. The second
            // execCmd argument is the duration converted from milliseconds to microseconds.
            String cmd = "-ss " + ss / 1000.0f + " -i " + input + " -vframes 1 " + prefix + part + ".jpeg";
            LogUtil.log("---> getImagesFromVideo--> " + cmd);
            EpEditor.execCmd(cmd, video.getDuration() * 1000, new OnEditorListener() {

                @Override
                public void onFailure() {
                    LogUtil.log("videoEditor", "处理失败");
                    // A failure ends the chain; no later frame is requested.
                    listener.onFailure();
                }

                @Override
                public void onSuccess() {
                    // The caller's onSuccess fires after every frame, not once at the end, and
                    // before the next frame's command starts.
                    listener.onSuccess();
                    extractFrame(video, part + 1, step, prefix, listener);
                }

                @Override
                public void onProgress(float progress) {

                }
            });
        }
    }

    /**
     * @param video
     * @param listener
     * @Brief 按传入参数（水印、剪辑区间、帧率、码率）导出视频
     */
    public static void exportVideo(ElongVideo video, final ElongVideoEditorListener listener) {
        EpVideo epVideo = new EpVideo(video.getInputPath());
        // The logo's own position and size are passed to EpDraw unchanged.
        if (video.getLogo() != null) {
            epVideo.addDraw(new EpDraw(video.getLogo().getPath(), video.getLogo().getX(), video.getLogo().getY(), video.getLogo().getWidth(), video.getLogo().getHeight(), false));
        }
        // Clipping applies only with a non-negative start and a positive length; with both at
        // their default 0, the whole video is exported.
        if (video.getClipStart() >= 0f && video.getClipDuration() > 0f) {
            epVideo.clip(video.getClipStart(), video.getClipDuration());
        }

        // getOutputFilePath() fills in the directory and name lazily; frameRate and bitRate
        // default to 20 and 2 in ElongVideo.
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(video.getOutputFilePath());
        outputOption.frameRate = video.getFrameRate();
        outputOption.bitRate = video.getBitRate();

        EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onFailure() {
                // Unlike the capture methods, exportVideo accepts a null listener, so each
                // callback checks it.
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * @param video
     * @param prefix
     * @param step
     * @param startValue
     * @param listener
     * @Brief 按固定间隔递归截取第 startValue 帧到第 10 帧
     */
    private static void extractFrameSeries(final ElongVideo video, final String prefix, final float step, final int startValue, final ElongVideoEditorListener listener) {
        // Frames startValue through 10 inclusive are taken, and onSuccess fires once after the
        // last one.
        if (startValue > 10) {
            listener.onSuccess();
            LogUtil.log("videoEditor", "处理完成");
            return;
        }
        // The seek is startValue * step with no unit conversion, so step is in seconds: step 1.5
        // at startValue 4 gives -ss 6.0. inputPath is used as is, without Uri resolution.
        EpEditor.execCmd("-ss " + startValue * step + " -i " + video.getInputPath() + " -vframes 1 " + prefix + startValue + ".jpeg", video.getDuration() * 1000, new OnEditorListener() {
            @Override
            public void onSuccess() {
                extractFrameSeries(video, prefix, step, startValue + 1, listener);
            }

            @Override
            public void onFailure() {
                LogUtil.log("videoEditor", "处理失败");
                listener.onFailure();
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * The creator fills in these fields before use. listener must be set, because every callback
     * calls it without a check.
     */
    static final class EditorResultListener implements OnEditorListener {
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
            // The output file's path becomes the screenshot path only when both video and
            // outputFile are set.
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
}
