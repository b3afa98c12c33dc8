/*
 * Contract for a pull-down header: exposes its view and height, toggles the progress, arrow and
 * last-updated parts, animates the arrow and sets texts.
 */
package com.velralio.hotel.interfaces;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {

    View getHeaderView();

    int getHeaderHeight();

    void setProgressVisibility(int visibility);

    void setArrowVisibility(int visibility);

    void setLastUpdatedVisibility(int visibility);

    void startArrowAnimation(Animation animation);

    void stopArrowAnimation();

    void setLastUpdatedText(String text);

    void setTipsText(String text);

    void setRefreshState(int scrollY, boolean isRefreshing);

}
