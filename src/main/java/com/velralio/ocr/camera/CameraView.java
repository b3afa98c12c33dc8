package com.velralio.ocr.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends FrameLayout {

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    public class CameraControl implements SurfaceHolder.Callback {
        private Camera camera;
        private int flashMode;
        private boolean surfaceReady;

        void start() {
            if (camera != null || !surfaceReady || ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try {
                camera = Camera.open();
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.setDisplayOrientation(orientation);
                applyFlash();
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                stop();
            }
        }

        void stop() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        public void pause() {
            if (camera != null) {
                camera.stopPreview();
            }
            setFlashMode(0);
        }

        public void resume() {
            if (camera == null) {
                start();
            } else {
                camera.startPreview();
            }
        }

        public void refreshPermission() {
            start();
        }

        public int getFlashMode() {
            return flashMode;
        }

        public void setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            applyFlash();
        }

        private void applyFlash() {
            if (camera != null && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(flashMode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            stop();
        }
    }

    private final SurfaceView surfaceView;
    private final CameraControl cameraControl = new CameraControl();
    private OnTakePictureCallback autoPictureCallback;
    private boolean enableScan;
    private int maskType;
    private int orientation;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(cameraControl);
        addView(surfaceView);
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public void setAutoPictureCallback(OnTakePictureCallback callback) {
        this.autoPictureCallback = callback;
    }

    public void setEnableScan(boolean enableScan) {
        this.enableScan = enableScan;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (cameraControl.camera != null) {
            cameraControl.camera.setDisplayOrientation(orientation);
        }
    }

    public void start() {
        cameraControl.start();
    }

    public void stop() {
        cameraControl.stop();
    }

    public void takePicture(final File file, final OnTakePictureCallback callback) {
        if (cameraControl.camera == null) {
            return;
        }
        cameraControl.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.startPreview();
                if (data == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    return;
                }
                if (orientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    callback.onPictureTaken(bitmap);
                    return;
                }
                callback.onPictureTaken(bitmap);
            }
        });
    }
}
