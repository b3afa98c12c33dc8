package com.velralio.utils;

import android.app.Activity;

import com.dp.android.ui.CustomDialogBuilder;

class DialogUtil$1 implements CustomDialogBuilder.Observer {
	DialogUtil	owner;

	@Override
	public boolean isAlive() {
		// Requires owner.context to be an Activity; any other Context throws ClassCastException.
		return owner.context != null && !((Activity) owner.context).isFinishing();
	}
}
