package com.velralio.lib.ui.view.dialog;

/**
 * Callbacks from the error and timeout dialogs; the same interface as the bug-report module's.
 */
public interface IHttpErrorConfirmListener extends com.velralio.android.zbug.dialog.IHttpErrorConfirmListener {
}
