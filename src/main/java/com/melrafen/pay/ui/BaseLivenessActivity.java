/*
 * Runs a camera-based face liveness check as an abstract activity, leaving setNum and doWithResult
 * to subclasses. Camera preview frames go to the Detector. Its per-frame callback checks phone
 * orientation and face quality, and six clean frames in a row trigger handleStart. handleStart
 * posts a runnable that resets the session and starts the current action with a ring animation, a
 * 10-second countdown and a sound. Each onDetectionSuccess advances mCurStep through
 * mIDetection.steps; after the last action, handleResult pulls the best image and delta and calls
 * doWithResult. Failures go through resetFaceCheck, whose dialog either retries through
 * handleStart or finishes, and isActionReset decides whether a retry restarts at step zero or
 * resumes the current action.
 */
package com.melrafen.pay.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.melrafen.pay.model.bean.ReqBody;
import com.melrafen.pay.ui.customview.CircleProgressBar;
import com.melrafen.pay.util.ImageUtils;
import com.melrafen.pay.util.ResourceUtil;

import java.util.List;
import java.util.Map;

abstract class BaseLivenessActivity extends Activity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener,
        View.OnClickListener, Detector.DetectionListener, callback.ResultCallback {

    protected static String TAG = "MelrafenLivenessActivity";
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int REQUEST_PERMISSION = 1001;
    protected TextureView camerapreview;
    protected ProgressBar mProgressBar;
    protected TextView promptText;
    protected CircleProgressBar pb_timeBar;
    protected TextView tv_timer;
    protected TextView iv_step_one;
    protected TextView iv_step_two;
    protected ImageButton iv_voice;
    protected ImageButton iv_close;
    /**
     * Index into mIDetection.steps of the action being checked; it reaches steps.size() once every
     * action has passed.
     */
    protected int mCurStep = 0;
    protected boolean mHasSurface = false;
    /**
     * Frames since the last clean frame or the last occlusion prompt; prompts appear only after it
     * exceeds 10, so a brief glitch shows nothing.
     */
    protected int mFailFrame = 0;
    protected Detector mDetector;
    /**
     * Length of the current run of frames with no quality errors; the sixth such frame starts the
     * action sequence.
     */
    protected int mCountContinuousValidFrame = 0;
    /**
     * Set once enough clean frames arrive; while true, onFrameDetected skips the orientation and
     * quality checks.
     */
    protected boolean mWaitSuccess = false;
    /**
     * Filled from the detector's image_best entry by handleResult, together with delta, just
     * before doWithResult runs.
     */
    protected byte[] image_bests;
    protected String delta;
    private com.melrafen.pay.util.ConfirmDialog netDialog;
    protected Handler mainHandler;
    protected boolean isSave;
    protected int mTimes;
    /**
     * Chooses what a retry does: true restarts from the first action, false resumes the current
     * one; set by resetFaceCheck and onDetectionFailed.
     */
    private boolean isActionReset = true;
    /**
     * Keeps handleStart from posting TimeoutRunnable more than once; cleared on resume, in
     * resetFaceCheck and on non-fatal detection failures.
     */
    protected boolean isHandleStart;
    protected int resourceID;
    protected xman.XmanSecurityApi xmanApi;
    protected com.melrafen.pay.util.SensorUtil sensorUtil;
    /**
     * Posted by handleStart; onPause removes it along with every other pending message on
     * mainHandler.
     */
    protected Runnable mTimeoutRunnable = new TimeoutRunnable(this);
    protected liveness.MediaPlayerHelper mIMediaPlayer;
    protected liveness.CameraHelper mICamera;
    protected liveness.DetectionController mIDetection;
    private int mCameraId;
    private com.melrafen.pay.util.CountdownTimer mTimer;
    protected Camera mCamera;
    protected FaceQualityManager mFaceQualityManager;
    protected com.melrafen.pay.util.LoadingDialogHelper mDialogUtil;
    protected PowerManager.WakeLock wakeLock;
    /**
     * Music-stream volume as last read or set; 0 means muted and selects the crossed-out speaker
     * icon.
     */
    protected int streamVolume;
    protected AudioManager mAudioManager;
    protected ReqBody reqBody;
    protected String title;
    protected String body;

    /**
     * 是否保持屏幕常亮
     */
    private void keepScreenOn(boolean on) {
        // Passing true creates and acquires a fresh wake lock; passing false releases it and nulls
        // the field, so a second false call does nothing.
        if (on) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "KeepScreenOn");
            wakeLock.acquire();
        } else {
            if (wakeLock != null)
                wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Starts one action by handing its type and delay to mIDetection, animating the ring from 0 to
     * 100, restarting the 10-second countdown and playing the action's sound; the indicator
     * changes only for step 0 or 1.
     */
    public void changeType(Detector.DetectionType type, long delay) {

        mIDetection.startDetection(type, delay);
        pb_timeBar.setVisibility(View.VISIBLE);
        pb_timeBar.setProgress(0.00f);

        pb_timeBar.setProgressWithAnimation(100.00f);

        tv_timer.setVisibility(View.VISIBLE);
        mTimer.start();
        if (mCurStep == 0)
            iv_step_one.setEnabled(true);
        else if (mCurStep == 1)
            iv_step_two.setEnabled(true);

        mIMediaPlayer.playSound(mIMediaPlayer.getSoundResource(type));
    }


    /**
     * Preview can start only once the TextureView surface exists; onSurfaceTextureAvailable sets
     * mHasSurface and then calls this.
     */
    protected void doPreview() {
        if (mHasSurface) {
            mICamera.startPreview(camerapreview.getSurfaceTexture());
        }
    }

    /**
     * Called by handleResult only after delta and image_bests have been filled from a successful
     * run.
     */
    abstract void doWithResult();

    /**
     * An empty or null list counts as a clean frame, and the sixth clean frame in a row calls
     * handleStart and sets mWaitSuccess. For any other list, only the first error picks the
     * prompt.
     */
    public void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> list) {
        if (list == null || list.size() == 0) {
            mFailFrame = 0;
            mCountContinuousValidFrame++;
            if (mCountContinuousValidFrame > 5) {
                handleStart();
                mWaitSuccess = true;
                mCountContinuousValidFrame = 0;
            }

            return;
        }
        FaceQualityManager.FaceQualityErrorType mType = list.get(0);
        String txt = "";
        if (mType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_see_face"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_see_face"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_see_face"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_light_bright"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_light_black"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_near_more"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {    //太大
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_fast_more"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {    //模糊
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_avoid_light"));
        } else if (mType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
            txt = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_keep_face_in"));
        }

        // Any error breaks the clean run: for example, five clean frames followed by one dark
        // frame start the count again from zero.
        mCountContinuousValidFrame = 0;

        // faceOcclusion increments mFailFrame just before this call, so the prompt changes only
        // after more than 10 frames without a clean one. An error type not matched above leaves
        // txt empty and blanks the prompt.
        if (mFailFrame > 10) {      //防抖
            promptText.setText(txt);
        }

    }

    /**
     * Counts every frame toward mFailFrame. When an eye or mouth occlusion score exceeds 0.5 and
     * more than 10 frames have built up, it shows an occlusion prompt and restarts the count; eyes
     * are checked before the mouth.
     */
    public void faceOcclusion(DetectionFrame dectectionFrame) {
        String text;

        mFailFrame++;
        if (dectectionFrame != null) {
            com.megvii.livenessdetection.bean.FaceInfo faceOcculusionInfo = dectectionFrame
                    .getFaceInfo();

            if (faceOcculusionInfo != null) {

                if (faceOcculusionInfo.eyeLeftOcclusion > 0.5 || faceOcculusionInfo.eyeRightOcclusion > 0.5) {
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        text = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_occlusion_eye"));
                        promptText.setText(text);
                    }
                } else if (faceOcculusionInfo.mouthOcclusion > 0.5) {
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        text = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_occlusion_mouth"));
                        promptText.setText(text);
                    }
                }

            }

        }
    }

    /**
     * Type 1 means the detector kept valid frames, and the FaceID data is read from it. A null
     * result, or any other type, shows the reset dialog with tip "", so isActionReset becomes true
     * and a retry starts from step 0.
     */
    protected void handleResult(int dectectionType) {
        com.megvii.livenessdetection.bean.FaceIDDataStruct data = null;

        if (dectectionType == 1) {
            data = mDetector.getFaceIDDataStruct();
            if (data == null){
                resetFaceCheck(getString(ResourceUtil.getStringId(this,"melrafen_code_10101_tip")),0,"");
                return;
            }

        } else {
            resetFaceCheck(getString(ResourceUtil.getStringId(this, "melrafen_novalidframe")), 0, "");
            return;
        }
        // image_bests becomes null if the image map has no image_best entry.
        Map<String, byte[]> image = data.images;
        delta = data.delta;
        image_bests = image.get("image_best");
        doWithResult();
    }

    /**
     * Posts TimeoutRunnable at most once until isHandleStart is cleared; further clean-frame runs
     * or retries while a start is pending do nothing.
     */
    protected void handleStart() {
        if (!isHandleStart) {
            isHandleStart = true;
            mainHandler.post(mTimeoutRunnable);
        }
    }

    protected void initData() {
        // A 10,000 ms countdown in 1,000 ms steps, restarted by every changeType and cancelled on
        // success, reset and destroy.
        mTimer = new com.melrafen.pay.util.CountdownTimer(10 * 1000, 1000, this);

        com.megvii.livenessdetection.DetectorConfig config = new com.megvii.livenessdetection.DetectorConfig.Builder().build();
        mDetector = new Detector(this, config);
        // If the liveness model cannot be loaded into the detector, a message is shown and the
        // activity ends.
        if (!mDetector.init(this, ImageUtils.loadLivenessModel(this), "")) {
            mDialogUtil.showMessageAndFinish(getString(ResourceUtil.getStringId(this,"melrafen_code_10103_tip")),this);
        }
    }

    /**
     * Returns early when no camera is open. With isActionReset it goes back to step 0, disables
     * both step indicators and resets the controller; the detector is then reset and pointed at
     * the action for mCurStep.
     */
    protected void initDetecteSession() {
        if (mICamera.camera == null)
            return;
        mProgressBar.setVisibility(View.INVISIBLE);
        if (isActionReset) {
            mCurStep = 0;
            iv_step_one.setEnabled(false);
            iv_step_two.setEnabled(false);
            mIDetection.reset();
        }
        mDetector.reset();
        mDetector.changeDetectionType(mIDetection.steps.get(mCurStep));
    }

    protected void initView() {
        xmanApi = xman.XmanSecurityApi.getInstance(this);
        iv_voice = (ImageButton) findViewById(ResourceUtil.getViewId(this, "iv_voice"));
        iv_close = (ImageButton) findViewById(ResourceUtil.getViewId(this, "iv_close"));

        // Each extra may be null if the caller did not supply it.
        reqBody = (ReqBody) getIntent().getSerializableExtra("reqBody");
        title = getIntent().getStringExtra("title");
        body = getIntent().getStringExtra("body");
        netDialog = new com.melrafen.pay.util.ConfirmDialog(this);
        sensorUtil = new com.melrafen.pay.util.SensorUtil(this);
        mDialogUtil = new com.melrafen.pay.util.LoadingDialogHelper(this);
        mainHandler = new Handler();
        mIMediaPlayer = new liveness.MediaPlayerHelper(this);
        iv_step_one = (TextView) this.findViewById(
                ResourceUtil.getViewId(BaseLivenessActivity.this, "iv_step_one"));
        iv_step_two = (TextView) this.findViewById(
                ResourceUtil.getViewId(BaseLivenessActivity.this, "iv_step_two"));
        promptText = (TextView) this.findViewById(ResourceUtil.getViewId(this, "tv_tip_text"));

        // mIDetection and promptText exist before setNum runs, so setNum may use them.
        mIDetection = new liveness.DetectionController(this, promptText);
        setNum();

        mICamera = new liveness.CameraHelper(this);
        mCameraId = mICamera.getCameraId();
        camerapreview = (TextureView) this.findViewById(ResourceUtil.getViewId(this, "liveness_layout_textureview"));
        camerapreview.setSurfaceTextureListener(this);
        mProgressBar = (ProgressBar) this.findViewById(ResourceUtil.getViewId(this, "liveness_layout_progressbar"));
        pb_timeBar = (CircleProgressBar) this.findViewById(ResourceUtil.getViewId(this, "pb_timeBar"));
        tv_timer = (TextView) this.findViewById(ResourceUtil.getViewId(this, "tv_timer"));
        initVoice();
    }


    protected void initVoice() {
        iv_close.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The speaker icon matches the music volume at startup; onClick keeps the two in step
        // afterwards.
        if (streamVolume > 0) {
            iv_voice.setImageResource(ResourceUtil.getDrawableId(this, "melrafen_voice_y"));
        } else {
            iv_voice.setImageResource(ResourceUtil.getDrawableId(this, "melrafen_voice_n"));
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while mProgressBar is visible, which onDetectionSuccess sets after the
        // last action passes.
        if (mProgressBar.getVisibility() != View.VISIBLE)
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == ResourceUtil.getViewId(this, "iv_voice")) {
            // Toggles music volume between 0 and 5, showing the system volume UI, and swaps the
            // icon; a starting volume of 3 goes to 0 on the first click and to 5 on the next.
            if (streamVolume > 0) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
                streamVolume = 0;
                iv_voice.setImageResource(ResourceUtil.getDrawableId(this, "melrafen_voice_n"));
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, AudioManager.FLAG_SHOW_UI);
                streamVolume = 5;
                iv_voice.setImageResource(ResourceUtil.getDrawableId(this, "melrafen_voice_y"));
            }

        } else if (mProgressBar.getVisibility() != View.VISIBLE) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData reports a model failure through
        // mDialogUtil, which initView creates.
        setContentView(ResourceUtil.getLayoutId(this, "melrafen_activity_liveness"));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock if onPause has not; after that the field is null and this call
        // does nothing.
        keepScreenOn(false);
        sensorUtil.unregister();
        if (mDetector != null) {
            mDetector.release();
        }
        mIDetection.release();
        if (netDialog != null) {
            netDialog.dismiss();
        }
        if (xmanApi != null) {
            xmanApi.close();
            xmanApi = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onDetectionFailed(final Detector.DetectionFailedType type) {
        // TIMEOUT passes a null tip, so a retry resumes the same action; the two face-lost cases
        // pass "" and restart from step 0. All other failures restart the current action at once,
        // with no dialog.
        switch (type) {
            case TIMEOUT:    //动作超时
                resetFaceCheck(getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_liveness_detection_failed_timeout")), 0, null);
                break;
            case FACELOSTNOTCONTINUOUS:// 脸丢失的不连续
                resetFaceCheck(getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_liveness_detection_failed_timeout")), 0, "");
                break;
            case TOOMANYFACELOST:  // 脸丢失的太多
                resetFaceCheck(getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_liveness_detection_failed_timeout")), 0, "");
                break;

            default:
                isActionReset = false;
                mProgressBar.setVisibility(View.INVISIBLE);
                isHandleStart = false;
                handleStart();

        }
    }

    /**
     * Advances one step. After the last step it stops the ring and timer, shows progress, and
     * calls handleResult(0) if mDetector.getValidFrame() is empty, otherwise handleResult(1). It returns the
     * next action, or DONE, to the detector.
     */
    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame v) {
        boolean isNotBestImage = false;
        mIMediaPlayer.stopSound();
        mCurStep++;
        // With a two-action list, passing the last action moves mCurStep from 1 to 2, which equals
        // steps.size() and ends the run.
        if (mCurStep >= mIDetection.steps.size()) {
            pb_timeBar.cancelAnimation();
            mTimer.cancel();
            if (mDetector.getValidFrame().size() == 0)
                isNotBestImage = true;
            mProgressBar.setVisibility(View.VISIBLE);

            if (isNotBestImage) {
                handleResult(0);
            } else {
                handleResult(1);
            }
        } else {
            changeType(mIDetection.steps.get(mCurStep), 10);
        }

        if (mCurStep >= mIDetection.steps.size()) {
            return Detector.DetectionType.DONE;
        }
        return mIDetection.steps.get(mCurStep);

    }

    @Override
    public void onFinish() {
        // The end of the countdown only shows 0 and cancels the timer; it does not fail the action
        // by itself.
        tv_timer.setText("0");
        mTimer.cancel();
    }

    @Override
    public void onFrameDetected(long timestamp, DetectionFrame frame) {

        // Before the run starts, each frame checks orientation, then occlusion, then quality.
        // Occlusion must come first because it increments mFailFrame, which faceInfoChecker reads.
        if (!mWaitSuccess) {
            if (sensorUtil.isVertical()) {
                faceOcclusion(frame);
                faceInfoChecker(mFaceQualityManager.feedFrame(frame));
            } else {
                promptText.setText(getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_vertical_phone")));
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        keepScreenOn(false);
        // Drops any pending TimeoutRunnable, so a start posted before the pause cannot run after
        // the camera is released.
        mainHandler.removeCallbacksAndMessages(null);
        mICamera.releaseCamera();
        mCamera = null;
        mIMediaPlayer.release();
        overridePendingTransition(0, ResourceUtil.getAnimId(this, "melrafen_push_bottom_out2"));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Camera.Size size = camera.getParameters().getPreviewSize();
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // When mCameraId equals CAMERA_FACING_FRONT, the rotation is mirrored as 360 minus the
            // display rotation, so 90 becomes 270; otherwise it is passed as is.
            mDetector.doDetection(data, size.width, size.height, 360 - mICamera.getDisplayRotation(this));
        } else {
            mDetector.doDetection(data, size.width, size.height, mICamera.getDisplayRotation(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        keepScreenOn(true);
        // Clearing the flag lets the next run of clean frames post a fresh start after a pause.
        isHandleStart = false;
        mCamera = mICamera.openCamera(this, mCameraId);
        if (mCamera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            RelativeLayout.LayoutParams params = mICamera.getPreviewLayoutParams();
            camerapreview.setLayoutParams(params);
            mFaceQualityManager = new FaceQualityManager(0.5f, 0.5f);
            mIDetection.stepIndex = -1;

        } else {

            mDialogUtil.showMessageAndFinish(getString(ResourceUtil.getStringId(this,"melrafen_code_10104_tip")),this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The detector listener and preview callback are attached only once the surface exists, so
        // no frames reach the detector before preview starts.
        mHasSurface = true;
        doPreview();
        mDetector.setDetectionListener(this);
        mICamera.setPreviewCallback(this);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHasSurface = false;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the whole seconds left, truncated: 9,500 ms displays 9.
        tv_timer.setText((int) (millisUntilFinished / 1000) + "");
    }

    /**
     * Called from initView once mIDetection and promptText have been created.
     */
    abstract void setNum();

    /**
     * Stops the ring and countdown, then shows a retry-or-back dialog. Mode 1 replaces the message
     * with the failure text formatted with 5 - mTimes (an mTimes of 2 gives 3) and sets a full
     * restart. Mode 0 with a non-null tip also restarts from step 0; every other case resumes the
     * current action.
     */
    protected void resetFaceCheck(String message, int mode, String tip) {
        mProgressBar.setVisibility(View.INVISIBLE);
        isHandleStart = false;
        pb_timeBar.cancelAnimation();
        mTimer.cancel();
        if (mode == 1) {
            isActionReset = true;
            message = getString(ResourceUtil.getStringId(BaseLivenessActivity.this, "melrafen_face_verify_failed"), 5 - mTimes + "");
        } else if (mode == 0 && tip != null) {
            isActionReset = true;
        } else {
            isActionReset = false;
        }

        // Retry calls handleStart, which can post again because isHandleStart was cleared above;
        // back finishes the activity.
        netDialog.setMessage(message).setPositiveButton("再试一次", new RetryOnDismissListener(this)).setNegativeButton("返回", new FinishOnDismissListener(BaseLivenessActivity.this)).show();
    }

}
