package com.qualerel.android.widget.tcactionbar;

/**
 * 此ActionBar的右侧显示为关闭按钮，左侧显示为空
 */
public class TCActionbarRightSelectedView extends TCActionbarSelectedView {
    protected TCActionbarRightSelectedView() {
        super(null);
    }
}
