/*
 * Callbacks from IDKeyBoard: changes send the spaced text, and completion sends the digits with
 * spaces removed.
 */
package com.velralio.lib.ui.view.keyboard;

public interface OnIDKeyBoardListener {

    void onIDChanged(String id);

    /**
     * 完成输入
     */
    void onIDComplete(String id);
}
