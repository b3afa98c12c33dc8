/*
 * Header view for pull-to-refresh: a text label plus two indicators, the arc CustomProgressBar
 * while pulling or ready to release, and a spinning ProgressBar while refreshing. The show and
 * reset methods swap label text and indicator visibility. showRefreshView false hides both
 * indicators. invisibleRefreshIcon freezes the header in its current look, which
 * setUpPullRefreashEmpty uses to keep its fixed no-more-content text. updateProgress turns a raw
 * pull amount into a percent for the arc.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerel.widget.R;

/**
 * 下拉刷新布局
 */
public class LoadingLayout extends FrameLayout {

    private CustomProgressBar customProgressBar;
    /**
     * When true, the label methods return early and leave text and visibility untouched.
     */
    private boolean invisibleRefreshIcon = false;

    /**
     * When set, showReleaseLabel only notifies it and changes nothing on screen.
     */
    private ReleaseToRefreshListener listener;
    private final TextView headerTextView;
    private final ProgressBar progressBar;
    private String pullLabel;
    private String refreshingLabel;
    /**
     * False makes every label state hide both indicators with GONE.
     */
    private boolean showRefreshView = true;
    private String releaseLabel;

    public LoadingLayout(Context context, final int mode,
                         String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this as root attaches the layout to the FrameLayout and returns it, so
        // the lookups search this view.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tcw__pull_to_refresh_header, this);
        headerTextView = (TextView) header.findViewById(R.id.tcw__pull_to_refresh_header_text);
        progressBar = (ProgressBar) header.findViewById(R.id.tcw__pull_to_refresh_header_pb);
        progressBar.setVisibility(INVISIBLE);
        LinearLayout headerTipLl = (LinearLayout) header.findViewById(R.id.tcw__pull_to_refresh_header_tip_ll);
        customProgressBar = (CustomProgressBar) header.findViewById(R.id.tcw__pull_to_refresh_header_custom_pb);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        headerTextView.setText(pullLabel);
    }

    public void showPullLabel() {
        if (invisibleRefreshIcon) return;

        headerTextView.setText(pullLabel);

        // INVISIBLE keeps the spinner's space reserved while the arc shows; GONE only when
        // indicators are disabled.
        progressBar.setVisibility(showRefreshView ? INVISIBLE : GONE);
        customProgressBar.setVisibility(showRefreshView ? VISIBLE : GONE);
    }

    public void showRefreshingLabel() {
        if (invisibleRefreshIcon) return;
        headerTextView.setText(refreshingLabel);

        // Refreshing swaps the roles: spinner shown, arc hidden but still holding its space.
        progressBar.setVisibility(showRefreshView ? VISIBLE : GONE);
        customProgressBar.setVisibility(showRefreshView ? INVISIBLE : GONE);
    }

    public void showReleaseLabel() {
        // The listener takes priority even when invisibleRefreshIcon is false, and the return
        // skips the label change.
        if (listener != null) {
            listener.onReleaseToRefresh();
            return;
        }
        if (invisibleRefreshIcon) return;
        headerTextView.setText(releaseLabel);
        progressBar.setVisibility(showRefreshView ? INVISIBLE : GONE);
        customProgressBar.setVisibility(showRefreshView ? VISIBLE : GONE);
    }

    public void resetPullLabel() {
        if (invisibleRefreshIcon) return;
        headerTextView.setText(pullLabel);

        // Ends in the same state as showPullLabel.
        if (showRefreshView) {
            progressBar.setVisibility(INVISIBLE);
            customProgressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
            customProgressBar.setVisibility(GONE);
        }
    }

    public CustomProgressBar getCustomProgressBar() {
        return customProgressBar;
    }

    public TextView getHeaderTextView() {
        return headerTextView;
    }

    public ReleaseToRefreshListener getRtrListener() {
        return listener;
    }

    /**
     * Hides the text too, and leaves invisibleRefreshIcon alone, so a later label call restores
     * the indicators but not the text.
     */
    public void setGone() {
        headerTextView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        customProgressBar.setVisibility(GONE);
    }

    public void setInvisibleRefreshIcon(boolean invisibleRefreshIcon) {
        this.invisibleRefreshIcon = invisibleRefreshIcon;
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setRtrListener(ReleaseToRefreshListener listener) {
        this.listener = listener;
    }

    public void setShowRefreshView(boolean showRefreshView) {
        this.showRefreshView = showRefreshView;
    }

    public void setTextColor(int color) {
        headerTextView.setTextColor(color);
    }


    public void setUpPullRefreashEmpty() {
        // Setting the flag first makes later pull, release and refresh calls keep this text.
        setInvisibleRefreshIcon(true);
        if (headerTextView != null) {
            headerTextView.setText("没有更多内容");
            headerTextView.setTextColor(getResources().getColor(R.color.tcw__hint));
        }

        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (customProgressBar != null) {
            customProgressBar.setVisibility(GONE);
        }
    }

    public void setUpPullUnRefreashEmpty() {
        // Only clears the flag; the text and hint color stay until the next label call, and that
        // call restores the pull text but not the color.
        setInvisibleRefreshIcon(false);
    }

    public void updateProgress(int maxProgress, int progress) {
        // Negatives clamp to zero; there is no upper clamp, so pulling past maxProgress gives a
        // sweep beyond a full ring.
        if (progress < 0) {
            progress = 0;
        }
        // 计算百分比
        int percent = (int)(((float)progress / maxProgress) * 100);
        // Truncated percent, e.g. 30 of 120 gives 25. With maxProgress 0, float division gives
        // infinity, which the cast turns into Integer.MAX_VALUE, or NaN for progress 0, which
        // casts to 0.
        customProgressBar.setProgress(percent);
    }
}
