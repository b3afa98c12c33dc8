/*
 * Wires the certificate-scan activity to its inflated layout. The constructor looks up ten views
 * by id and stores them in the activity's fields, then attaches click listeners to three more
 * views (album, rotate, back), each forwarding to the activity's onViewClick between
 * instrumentation enter and exit calls. The binding keeps the activity and those three views in
 * its own fields, which unbind later uses to clear everything. Construct it once per layout and
 * call unbind at most once afterwards.
 */
package com.velralio.myelong.activity.ocr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.ocr.camera.CameraView;
import com.velralio.ocr.camera.MaskView;
import com.velralio.ocr.camera.OCRCameraLayout;
import com.velralio.ocr.crop.CropView;
import com.velralio.ocr.crop.FrameOverlayView;
import com.flyco.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the activity's views and its onViewClick handler to the inflated layout.
 */
public class CertificateScanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; a null here marks the binding as already cleared, which is the
   * condition unbind checks.
   */
  private CertificateScanActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners, since the
   * activity gets no fields for them.
   */
  private View albumButton;
  private View rotateButton;
  private View backButton;

  /**
   * Must run on the UI thread; source is the root view that every id is searched under, and the
   * local view is reused for each clickable lookup.
   */
  @UiThread
  public CertificateScanActivity_ViewBinding(CertificateScanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has the wrong type, so a
    // layout change fails at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_scan_type, "field 'mTabLayout'", CommonTabLayout.class);
    target.takePictureContainer = Utils.findRequiredViewAsType(source, R.id.take_picture_container, "field 'takePictureContainer'", OCRCameraLayout.class);
    target.cropContainer = Utils.findRequiredViewAsType(source, R.id.crop_container, "field 'cropContainer'", OCRCameraLayout.class);
    target.lightButton = Utils.findRequiredViewAsType(source, R.id.light_button, "field 'lightButton'", ImageView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.displayImageView = Utils.findRequiredViewAsType(source, R.id.display_image_view, "field 'displayImageView'", ImageView.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropView.class);
    target.overlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'overlayView'", FrameOverlayView.class);
    target.cropMaskView = Utils.findRequiredViewAsType(source, R.id.crop_mask_view, "field 'cropMaskView'", MaskView.class);
    target.takePhotoBtn = Utils.findRequiredViewAsType(source, R.id.take_photo_button, "field 'takePhotoBtn'", ImageView.class);
    // Only a click listener is attached here, so a plain View lookup is enough; the description
    // string names the handler in the error a missing id produces.
    view = Utils.findRequiredView(source, R.id.album_button, "method 'onViewClick'");
    albumButton = view;
    // Debounces clicks before onViewClick, which applies its own isRapidRepeat check on top. The
    // buttons set up in bindClickListeners get only that second check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The instrumentation enter and exit calls wrap the forwarded click in the same order for
        // each of the three buttons.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The rotate and back buttons are wired the same way, so all three clicks reach one handler,
    // which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rotate_button, "method 'onViewClick'");
    rotateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws. Fields are nulled and listeners removed so the views no longer
    // call into the activity.
    CertificateScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.mTabLayout = null;
    target.takePictureContainer = null;
    target.cropContainer = null;
    target.lightButton = null;
    target.cameraView = null;
    target.displayImageView = null;
    target.cropView = null;
    target.overlayView = null;
    target.cropMaskView = null;
    target.takePhotoBtn = null;

    // Listeners are removed before the references are dropped, because the stored views are the
    // only handle this binding has for detaching them.
    albumButton.setOnClickListener(null);
    albumButton = null;
    rotateButton.setOnClickListener(null);
    rotateButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
