/*
 * Builds a pull-down header from the ih_listview_header layout and implements the header contract
 * by forwarding each call to one of its child views. The constructor inflates the layout and looks
 * up the arrow, progress bar and two text views once, so each setter afterwards only forwards to a
 * view that already exists.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

public class PullDownElasticImp implements IPullDownElastic {

    private View headerView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private int headerHeight;
    private Context context;
    /**
     * Drawable resource id for the header background; 0 or any non-positive value leaves the
     * layout's own background in place.
     */
    private int backgroundRes = 0;

    public PullDownElasticImp(Context context, int backgroundRes) {
        this.context = context;
        // Both fields are set before initView because it reads context and backgroundRes.
        this.backgroundRes = backgroundRes;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the caller has to attach the returned header view itself.
        headerView = LayoutInflater.from(context).inflate(R.layout.ih_listview_header, null);
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        // Fixed height derived from 60 dp by HotelUtils rather than measured from the inflated
        // view.
        headerHeight = HotelUtils.dpToPxWithContext(context, 60.0F);

        if (backgroundRes > 0) {
            headerView.setBackground(context.getResources().getDrawable(backgroundRes));
        }
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void setArrowVisibility(int visibility) {
        arrowImageView.setVisibility(visibility);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setRefreshState(int scrollY, boolean isRefreshing) {

    }

    @Override
    public void startArrowAnimation(Animation animation) {
        arrowImageView.startAnimation(animation);
    }

    @Override
    public void stopArrowAnimation() {
        arrowImageView.clearAnimation();
    }

    @Override
    public void setLastUpdatedVisibility(int visibility) {
        lastUpdatedTextView.setVisibility(visibility);
    }

    @Override
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void setLastUpdatedText(String text) {
        lastUpdatedTextView.setText(text);
    }

    @Override
    public void setTipsText(String text) {
        tipsTextView.setText(text);
    }

}
