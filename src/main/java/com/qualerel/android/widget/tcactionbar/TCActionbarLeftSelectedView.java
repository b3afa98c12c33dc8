package com.qualerel.android.widget.tcactionbar;

/**
 * 此ActionBar的右侧显示为关闭按钮，左侧显示为空或一个可点击状态选择功能按钮
 */
public class TCActionbarLeftSelectedView extends TCActionbarSelectedView {
    /**
     * Set listener together with selectEnabled; the click handlers ignore taps unless both are in
     * place.
     */
    public interface OnActionbarLeftSelectListener {
        void onLeftSelected();
    }

    OnActionbarLeftSelectListener listener;
    boolean selectEnabled;

    protected TCActionbarLeftSelectedView() {
        super(null);
    }
}
