package com.velralio.lib.ui.view.keyboard;

class IDKeyBoardDialog$1 implements OnKeyBoardFinishListener {
    IDKeyBoardDialog dialog;

    @Override
    public void onFinish() {
        // Closes the held dialog when the keyboard's done key is pressed.
        dialog.dismiss();
    }
}
