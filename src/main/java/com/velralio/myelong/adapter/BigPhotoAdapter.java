/*
 * Pages through full-size photos given as a list of URLs. For each page instantiateItem inflates a
 * photo layout, starts Universal Image Loader with a placeholder, memory and disk caching and EXIF
 * orientation, and uses a listener to switch between a loading spinner, the image and a reload
 * text. Tapping the photo calls the OnTapListener when one is set, and tapping reload repeats the
 * same load with the same listener. The inflated page view is both added to the container and
 * returned as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.photoview.OnPhotoTapListener;
import com.velralio.myelong.ui.photoview.PhotoView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BigPhotoAdapter extends PagerAdapter {

    private Context context;
    private List<String> photoUrls;
    private DisplayImageOptions displayOptions;
    private OnTapListener tapListener;

    public BigPhotoAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
        // Built once here and shared by every page and every reload, so all loads use the same
        // placeholder and cache settings.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(this.context.getResources().getDrawable(R.drawable.uc_bg_big_img_default))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // One page per URL; an empty list gives no pages.
        return photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the view is attached only by the addView call at the end.
        View photoView = LayoutInflater.from(context).inflate(R.layout.uc_item_big_photo, null, false);
        final PhotoView photoSubView = photoView.findViewById(R.id.iv_photo);

        final SpinKitView loadingView = photoView.findViewById(R.id.loading_view);
        final TextView reloadView = photoView.findViewById(R.id.tv_reload);

        // Runs for both the first load and each reload: start shows the spinner, success hides
        // both indicators and sets the bitmap, failure swaps the spinner for the reload text.
        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingView.setVisibility(View.GONE);
                reloadView.setVisibility(View.GONE);
                photoSubView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                reloadView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                loadingView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
            }
        };

        // Since positions range from 0 to getCount() - 1, the modulo leaves the index unchanged;
        // position 3 of 5 URLs loads the fourth URL.
        ImageLoader.getInstance()
                .displayImage(photoUrls.get(position % photoUrls.size()), photoSubView, displayOptions, imageLoadingListener);

        // Photo taps are forwarded only when a tap listener is present; otherwise they are
        // ignored.
        photoSubView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        // Retries the same URL into the same PhotoView, so a failed page can recover without being
        // recreated.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ImageLoader.getInstance()
                        .displayImage(photoUrls.get(position % photoUrls.size()), photoSubView, displayOptions, imageLoadingListener);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        container.addView(photoView);

        return photoView;
    }

    /**
     * Receives single taps on any page's photo.
     */
    public interface OnTapListener {
        void onTap();
    }

}
