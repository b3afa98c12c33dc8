package com.velralio.lib.ui.view.keyboard;

public interface OnKeyBoardFinishListener {
    void onFinish();
}
