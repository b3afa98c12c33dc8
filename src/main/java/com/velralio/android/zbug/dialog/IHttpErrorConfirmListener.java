/*
 * Callbacks for the error dialog's confirm button and the timeout dialog's continue button.
 */
package com.velralio.android.zbug.dialog;

import com.velralio.framework.netmid.ElongRequest;

public interface IHttpErrorConfirmListener {

	void onHttpErrorConfirm(ElongRequest errorRequest);

	void onHttpContinue(ElongRequest request);
}
