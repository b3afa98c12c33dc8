package com.melrafen.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.melrafen.pay.model.bean.ReqBody;
import com.melrafen.pay.ui.customview.IDCardIndicator;
import com.melrafen.pay.util.ImageUtils;
import com.melrafen.pay.util.LoadingDialogHelper;
import com.melrafen.pay.util.ResourceUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import callback.UnbindCallback;
import xman.XmanSecurityApi;

/**
 * ID card scan: camera frames go to the quality grader (IdCardQualityThread); the first good image
 * of the card is sent for recognition and the answer goes back to the caller under "result".
 */
public class MelrafenIdCardActivity extends Activity implements Camera.PreviewCallback,
        TextureView.SurfaceTextureListener, UnbindCallback {

    XmanSecurityApi xmanApi;
    ReqBody reqBody;
    final BlockingQueue<byte[]> mFrameDataQueue = new LinkedBlockingQueue<byte[]>(1);
    IDCardIndicator mIndicatorView;
    Camera.Size mBestPreviewSize;
    IDCardQualityAssessment idCardQualityAssessment;
    IDCardAttr.IDCardSide mSide;
    Toast toast;
    TextView errorType;
    TextView fps;
    ProgressBar mProgressBar;
    private TextureView textureView;
    private Camera camera;
    private IdCardQualityThread qualityThread;
    private LoadingDialogHelper dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "melrafen_activity_idcardscan"));
        reqBody = (ReqBody) getIntent().getSerializableExtra("reqBody");
        mSide = getIntent().getIntExtra("side", 0) == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        xmanApi = XmanSecurityApi.getInstance(this);
        dialog = new LoadingDialogHelper(this);
        textureView = (TextureView) findViewById(ResourceUtil.getViewId(this, "idcardscan_layout_surface"));
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new AutoFocusClickListener(this));
        mIndicatorView = (IDCardIndicator) findViewById(ResourceUtil.getViewId(this, "idcardscan_layout_indicator"));
        errorType = (TextView) findViewById(ResourceUtil.getViewId(this, "tv_error_type"));
        fps = (TextView) findViewById(ResourceUtil.getViewId(this, "tv_fps"));
        mProgressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(this, "pb_loading"));
        findViewById(ResourceUtil.getViewId(this, "iv_close")).setOnClickListener(new CloseIdCardListener(this));
        idCardQualityAssessment = new IDCardQualityAssessment();
        // Without a licensed model the grader cannot work: the scan ends with its message.
        if (!idCardQualityAssessment.init(this, ImageUtils.loadIdCardModel(this))) {
            dialog.showMessageAndFinish(getString(ResourceUtil.getStringId(this, "melrafen_code_10103_tip")), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open(0);
            Camera.Parameters parameters = camera.getParameters();
            mBestPreviewSize = ImageUtils.getOptimalPreviewSize(parameters,
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            parameters.setPreviewSize(mBestPreviewSize.width, mBestPreviewSize.height);
            camera.setParameters(parameters);
            if (textureView.isAvailable()) {
                startPreview(textureView.getSurfaceTexture());
            }
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            dialog.showMessageAndFinish(getString(ResourceUtil.getStringId(this, "melrafen_code_10104_tip")), this);
            return;
        }
        qualityThread = new IdCardQualityThread(this);
        qualityThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (qualityThread != null) {
            qualityThread.interrupt();
            qualityThread = null;
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        idCardQualityAssessment.release();
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            camera.setPreviewTexture(surface);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.showMessageAndFinish(getString(ResourceUtil.getStringId(this, "melrafen_code_10104_tip")), this);
        }
    }

    void autoFocus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the newest frame waits for the grader.
        mFrameDataQueue.clear();
        mFrameDataQueue.offer(data);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onSuccess(String text) {
        mProgressBar.setVisibility(View.GONE);
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    @Override
    public void onFailed(String text) {
        mProgressBar.setVisibility(View.GONE);
        dialog.showMessageAndFinish(text, this);
    }
}
