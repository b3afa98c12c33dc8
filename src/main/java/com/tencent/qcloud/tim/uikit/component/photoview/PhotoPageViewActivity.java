/*
 * Full-screen image viewer that reads a JSON array of image URLs and a starting index from the
 * launching intent. It shows one PhotoView per URL in a ViewPager and keeps a "current/total"
 * title in step with the selected page. Lifecycle, click and page callbacks are wrapped in
 * instrumentation begin/end or enter/exit calls around the normal framework work.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.velralio.android.flutter.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PhotoPageViewActivity extends Activity implements View.OnClickListener {

    private TextView titleView;

    /**
     * Only the back icon is handled. The enter and exit instrumentation calls bracket the switch,
     * so any new case belongs between them.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_video_im_back:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public NBSTraceUnit _nbs_trace;

    public PhotoPageViewActivity() {
    }

    private ViewPager viewPager;
    /**
     * Holds the starting index from the intent; after onCreate it holds the page the pager
     * actually settled on.
     */
    private int type = 0;

    /**
     * Holds the URL strings parsed from the intent; its size is the total shown in the title.
     */
    private List<String> imageViews;

    /**
     * Builds every PhotoView up front, one per URL, and hands back the same view object for a
     * position each time; Glide loads the image again on every instantiation.
     */
    public class AdapterViewpager extends PagerAdapter {

        private List<String> mViewList;
        private List<ImageView> imgs;
        private Context context;

        public AdapterViewpager(List<String> list, Context context) {
            mViewList = list;
            this.context = context;
            imgs = new ArrayList<>();
            // Views are created eagerly, so memory grows with the number of images rather than
            // with the pages on screen.
            for (int i = 0; i < list.size(); i++) {
                PhotoView photoView = new PhotoView(context);
                // Each view starts from an identity matrix; its matrix and tap listeners do
                // nothing, and its fling listener reports every fling as handled.
                photoView.setDisplayMatrix(new Matrix());
                photoView.setOnMatrixChangeListener(new MatrixChangeListener());
                photoView.setOnPhotoTapListener(new PhotoTapListener());
                photoView.setOnSingleFlingListener(new SingleFlingListener());
                imgs.add(photoView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view without discarding it, so instantiateItem can add the same object
            // back later.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view must have no parent here, which relies on destroyItem having removed
            // it first.
            container.addView(imgs.get(position));
            Glide.with(context).load(mViewList.get(position)).into(imgs.get(position));
            return imgs.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so an identity check is enough.
            return view == object;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PhotoPageViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_page_view);
        findViewById(R.id.iv_video_im_back).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
        titleView = (TextView) findViewById(R.id.title_tv);

        // A missing extra defaults to 1, which opens on the second image.
        type = getIntent().getIntExtra("image_type", 1);

        // If parsing yields null, the list stays empty and the pager shows no pages.
        List<String> list = JSON.parseArray(getIntent().getStringExtra("image_data"), String.class);

        imageViews = new ArrayList<>();

        if (list != null) {
            if (!list.isEmpty()) {
                for (String s : list) {
                    imageViews.add(s);
                }
            }
        }


        viewPager.setAdapter(new AdapterViewpager(imageViews, this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (!imageViews.isEmpty()) {
                    // The title is 1-based: position 0 of 4 images shows "1/4".
                    titleView.setText((position + 1) + "/" + imageViews.size());
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager clamps the index into range, so reading it back gives the real page; for
        // example, a requested 5 with 3 images becomes 2 and the title shows "3/3".
        viewPager.setCurrentItem(type);
        type = viewPager.getCurrentItem();
        // Sets the title for the starting page directly instead of relying on onPageSelected.
        if (!imageViews.isEmpty()) {
            titleView.setText((type + 1) + "/" + imageViews.size());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds nothing of its own, so key handling, including back, stays with the superclass.
        return super.onKeyDown(keyCode, event);
    }

    private class MatrixChangeListener implements OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    private class SingleFlingListener implements OnSingleFlingListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    private class PhotoTapListener implements OnPhotoTapListener {

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {

        }
    }

    @Override
    public void onRestart() {
        // Begin and end calls bracket super so the instrumentation covers the framework's own
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns(PhotoPageViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhotoPageViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super runs, and the end call comes after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(PhotoPageViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop reports to the state monitor before super and makes no end call afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(PhotoPageViewActivity.class.getName());
        super.onStop();
    }
}
