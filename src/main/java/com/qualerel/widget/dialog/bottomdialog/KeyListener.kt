/*
 * Forwards key events to a handler along with the stored BottomDragDialog, the key code and the
 * event. The handler's Boolean result says whether the key was consumed.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.content.DialogInterface
import android.view.KeyEvent

internal class KeyListener internal constructor(
    private val dialog: BottomDragDialog,
    private val handler : (BottomDragDialog, Int, KeyEvent) -> Boolean,
) : DialogInterface.OnKeyListener {
    override fun onKey(
        di: DialogInterface, i: Int, event: KeyEvent
    ): Boolean {
        return handler(dialog, i, event)
    }
}
