/*
 * A loading dialog whose close button cancels the bound request and then dismisses the dialog.
 */
package com.velralio.android.zbug.dialog;

import android.content.Context;
import android.view.View;

import com.velralio.android.zbug.R;

public class HttpLoadingDialog extends BaseHttpDialog {

	public HttpLoadingDialog(Context context) {
		super(context);
		mainView.findViewById(R.id.dialog_close_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// bindRequest must have been called before the close button is pressed.
						request.cancel();
						HttpLoadingDialog.this.dismiss();
					}
				});
	}

	@Override
	public void setParentView() {
		parentViewId = R.layout.dialog_loading;
	}

}
