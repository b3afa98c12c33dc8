package com.velralio.android.minsu.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.minsu.search.PositionInterpolator;

public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float height;
    private final float left;
    private final float right;
    private int flags;
    private PositionInterpolator positionFilter;

    public LinearLayoutColorDivider(Resources resources, int color, float heightDp, int leftDp, int rightDp, int orientation) {
        float density = resources.getDisplayMetrics().density;
        paint.setColor(color);
        height = Math.max(1, heightDp * density);
        left = leftDp * density;
        right = rightDp * density;
    }

    public void setDividerFlags(int flags) {
        this.flags = flags;
    }

    public void setPositionFilter(PositionInterpolator positionFilter) {
        this.positionFilter = positionFilter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, (int) height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (positionFilter != null && !positionFilter.shouldDrawDivider(position)) {
                continue;
            }
            c.drawRect(child.getLeft() + left, child.getBottom(), child.getRight() - right, child.getBottom() + height, paint);
        }
    }
}
