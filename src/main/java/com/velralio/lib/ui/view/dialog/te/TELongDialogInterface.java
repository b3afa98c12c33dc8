package com.velralio.lib.ui.view.dialog.te;

/**
 * TE的回调接口
 */
public interface TELongDialogInterface {

    /**
     * Receives BUTTON_POSITIVE for the first button and BUTTON_NEGATIVE for the second.
     */
    interface OnClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         *
         * @param which  The button that was clicked (e.g.
         *               {@link android.content.DialogInterface#BUTTON_POSITIVE})
         */
        void onButtonClick(int which);
    }
}
