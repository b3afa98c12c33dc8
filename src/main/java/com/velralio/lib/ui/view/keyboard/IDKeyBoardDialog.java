package com.velralio.lib.ui.view.keyboard;

import android.content.Context;
import android.view.View;

import com.velralio.lib.ui.view.base.ElongBaseDialog;

public class IDKeyBoardDialog extends ElongBaseDialog {

    private IDKeyBoard keyBoard;

    @Override
    protected View createContentView(Context activity) {
        // Supplies the keyboard view as the dialog's content.
        return keyBoard;
    }
}
