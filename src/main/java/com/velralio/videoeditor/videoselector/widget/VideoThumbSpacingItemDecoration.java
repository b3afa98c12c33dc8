package com.velralio.videoeditor.videoselector.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the editor's thumbnail strip a margin before the first and after the last thumbnail, so the
 * strip lines up with the seek bar, and sizes each thumbnail to an equal share of the width between
 * the margins (thumbnailsCount of them would fill it, at most 10 at a time).
 */
public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int thumbnailsCount;

    public VideoThumbSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int available = parent.getWidth() - 2 * space;
        if (available > 0 && thumbnailsCount > 0) {
            view.getLayoutParams().width = available / Math.min(thumbnailsCount, 10);
        }
        outRect.left = position == 0 ? space : 0;
        outRect.right = position == thumbnailsCount - 1 ? space : 0;
    }
}
