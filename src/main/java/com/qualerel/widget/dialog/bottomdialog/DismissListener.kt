/*
 * Adapts a dismiss callback so that it receives the BottomDragDialog given at construction instead
 * of the generic DialogInterface.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.content.DialogInterface

internal class DismissListener internal constructor(
    private val dialog: BottomDragDialog,
    private val listener : (BottomDragDialog) -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        listener(dialog)
    }
}
