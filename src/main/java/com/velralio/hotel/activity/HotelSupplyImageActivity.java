/*
 * Shows one supplier image full screen from the URL passed under "supplierImgUrl", against a black
 * status bar. initContentView looks up the image and close views and wires the close button to
 * finish, and onCreate then starts the load through ImageLoader. Once loading completes, the image
 * is recentred and faded in by showWithFadeIn. If no usable URL is given, nothing is loaded and
 * only the close button is active.
 */
package com.velralio.hotel.activity;

import android.view.View.OnClickListener;
import android.os.Build;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class HotelSupplyImageActivity extends BaseVolleyActivity {

    private ImageView supplierImage;
    private ImageView closeButton;
    /**
     * Starts empty, and onCreate replaces it with the intent extra, which may be absent.
     */
    private String imageUrl = "";

    /**
     * Sets a black status bar and applies status bar mode with true. On versions below Android M
     * (API 23), the color call runs again after the mode call.
     */
    public void setupStatusBar() {
        StatusBarUtil.setStatusBarColor(HotelSupplyImageActivity.this, Color.parseColor("#000000"));
        StatusBarUtil.applyStatusBarMode(HotelSupplyImageActivity.this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(HotelSupplyImageActivity.this, Color.parseColor("#000000"));
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_hotel_supplier_image_show);
        supplierImage = (ImageView) findViewById(R.id.hotel_supplier_image_show);
        closeButton = (ImageView) findViewById(R.id.hotel_supplier_image_close);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelSupplyImageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setupStatusBar();
        imageUrl = getIntent().getStringExtra("supplierImgUrl");
        // The load is started only when StringUtils.isNotEmpty accepts the URL.
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageLoader.displayWithListener(imageUrl, supplierImage, new ImageLoadingListener() {

                
                // The start and failure callbacks do nothing, so a failed load leaves the image
                // view unchanged.
                public void onLoadingStarted(String imageUri) {

                }

                @Override
                public void onLoadingFailed(String imageUri) {

                }

                @Override
                public void onLoadingComplete(String imageUri) {
                    // The view is checked before the fade is applied inside the async callback.
                    if (null != supplierImage) {
                        showWithFadeIn(supplierImage);
                    }
                }
            });
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Gives the image full-width, wrap-height params centred in its parent. This needs the parent
     * to be a RelativeLayout. It then loads the ih_fadein animation, attaches it and starts it.
     */
    private void showWithFadeIn(ImageView img) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(param);
        Animation animation = AnimationUtils.loadAnimation(HotelSupplyImageActivity.this, R.anim.ih_fadein);
        img.setAnimation(animation);
        animation.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides wrap each super call in begin and end tracing hooks.
     */
    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(HotelSupplyImageActivity.class.getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(HotelSupplyImageActivity.class.getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelSupplyImageActivity.class.getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelSupplyImageActivity.class.getName());
        super.onStop();
    }

}
