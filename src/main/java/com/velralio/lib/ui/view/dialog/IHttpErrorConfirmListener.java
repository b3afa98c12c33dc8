package com.velralio.lib.ui.view.dialog;

import com.velralio.framework.netmid.ElongRequest;

/**
 * Answers of the request dialogs: go on waiting (timeout dialog) or accept the error (error dialog).
 */
public interface IHttpErrorConfirmListener {
    void onHttpContinue(ElongRequest request);

    void onHttpErrorConfirm(ElongRequest request);
}
