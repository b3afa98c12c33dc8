package liveness;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.melrafen.pay.util.ImageUtils;

import java.io.IOException;

/** The front camera of the liveness check: open, preview into a texture, frames to a callback. */
public class CameraHelper {
    private final Activity activity;
    public Camera camera;
    private Camera.Size previewSize;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    /** The front camera if there is one, else the first. */
    public int getCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /** null when the camera cannot be opened. */
    public Camera openCamera(Activity activity, int cameraId) {
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            previewSize = ImageUtils.getOptimalPreviewSize(parameters, metrics.widthPixels, metrics.heightPixels);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(getDisplayRotation(activity));
            return camera;
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return null;
        }
    }

    /** The preview as wide as the screen, its height kept in the camera's proportion (the preview is turned upright). */
    public RelativeLayout.LayoutParams getPreviewLayoutParams() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = previewSize == null ? width : width * previewSize.width / previewSize.height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Degrees the camera image must turn to stand upright on the screen as it is held now. */
    public int getDisplayRotation(Activity activity) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(), info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
