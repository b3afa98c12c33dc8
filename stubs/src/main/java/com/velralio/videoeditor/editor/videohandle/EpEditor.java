package com.velralio.videoeditor.editor.videohandle;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ffmpeg-based video editing engine (a native encoder no registry serves). It lets
 * the editor's code run but decodes and encodes nothing: an export copies the input file to the
 * output path unchanged (no clip, no watermark), and a frame grab ("-vframes 1 <file>") writes a
 * plain grey JPEG. Callbacks come on the calling thread before the call returns.
 */
public class EpEditor {

    /** Where and how an export is written. */
    public static class OutputOption {
        public String outPath;
        public int frameRate;
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Runs an ffmpeg-style command; only "-i <input> ... -vframes 1 <output>" is understood. */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        String[] args = cmd.trim().split("\\s+");
        String input = null;
        int inputIndex = -1;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
                inputIndex = i + 1;
            }
        }
        String output = args[args.length - 1];
        if (input == null || inputIndex == args.length - 1 || !new File(input).isFile()) {
            listener.onFailure();
            return;
        }
        Bitmap frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(output)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            listener.onFailure();
            return;
        }
        listener.onProgress(1f);
        listener.onSuccess();
    }

    /** Exports the video to the option's path (here: a plain copy of the input). */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        File in = new File(video.getVideoPath());
        File out = new File(option.outPath);
        if (!in.isFile()) {
            listener.onFailure();
            return;
        }
        out.getParentFile().mkdirs();
        byte[] buffer = new byte[8192];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            listener.onFailure();
            return;
        }
        listener.onProgress(1f);
        listener.onSuccess();
    }
}
