package com.velralio.android.minsu.search;

public interface PositionInterpolator {
    boolean shouldDrawDivider(int position);
}
