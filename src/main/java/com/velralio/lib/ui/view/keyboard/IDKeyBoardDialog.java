/*
 * Dialog whose content view is the held IDKeyBoard. The nested listener closes its dialog when the
 * keyboard's done key fires the finish callback.
 */
package com.velralio.lib.ui.view.keyboard;

import android.content.Context;
import android.view.View;

import com.velralio.lib.ui.view.base.ElongBaseDialog;

public class IDKeyBoardDialog extends ElongBaseDialog {

    private IDKeyBoard keyBoard;

    @Override
    protected View createContentView(Context activity) {
        return keyBoard;
    }

    static class DismissOnFinishListener implements OnKeyBoardFinishListener {
        IDKeyBoardDialog dialog;

        @Override
        public void onFinish() {
            dialog.dismiss();
        }
    }
}
