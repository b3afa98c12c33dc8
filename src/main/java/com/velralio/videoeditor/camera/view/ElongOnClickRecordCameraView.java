package com.velralio.videoeditor.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.velralio.videoeditor.camera.listener.ElongCameraListener;

import java.io.File;

/**
 * Camera preview that records a video on click: the first click starts recording into the save
 * folder ("<time>.mp4"), the next one stops it and hands the file and its length in seconds to the
 * listener. The camera is held between onResume and onPause.
 */
public class ElongOnClickRecordCameraView extends FrameLayout implements View.OnClickListener {

    private final SurfaceView surfaceView;
    private Camera camera;
    private MediaRecorder recorder;
    private String saveVideoPath;
    private String recordingPath;
    private long recordStart;
    private ElongCameraListener cameraListener;

    public ElongOnClickRecordCameraView(Context context) {
        this(context, null);
    }

    public ElongOnClickRecordCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
        new File(saveVideoPath).mkdirs();
    }

    public void setElongCameraLisenter(ElongCameraListener listener) {
        this.cameraListener = listener;
    }

    /** Opens the back camera and starts the preview; nothing happens when it is already open. */
    public void initCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera != null) {
                SurfaceHolder holder = surfaceView.getHolder();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            releaseCamera();
        }
    }

    public void onResume() {
        initCamera();
    }

    public void onPause() {
        stopRecording(false);
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            startRecording();
        } else {
            stopRecording(true);
        }
    }

    private void startRecording() {
        if (camera == null || saveVideoPath == null) {
            return;
        }
        recordingPath = saveVideoPath + File.separator + System.currentTimeMillis() + ".mp4";
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(recordingPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            releaseRecorder();
        }
    }

    private void stopRecording(boolean deliver) {
        if (recorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        boolean stopped;
        try {
            recorder.stop();
            stopped = true;
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        if (deliver && cameraListener != null) {
            cameraListener.onRecordSuccess(stopped ? recordingPath : null, seconds, null);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
