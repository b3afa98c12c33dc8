/*
 * Callbacks for H5 content to report a new height and a scrolling state.
 */
package com.dp.android.webapp.utils;

public interface IH5CallBack {
    void h5ResetHeightFinish(int height);
    void setScrollAble(String scrollAble);
}
