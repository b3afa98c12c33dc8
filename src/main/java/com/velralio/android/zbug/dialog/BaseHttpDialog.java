/*
 * Base for the HTTP status dialogs. The constructor calls init, which asks the subclass for its
 * layout id through setParentView and inflates that layout into mainView as a title-less,
 * transparent-backed, non-cancelable dialog. The setters fill and reveal views by id, and
 * bindRequest stores the request that subclasses act on when a button is pressed.
 */
package com.velralio.android.zbug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velralio.android.zbug.R;
import com.velralio.framework.netmid.ElongRequest;

public abstract class BaseHttpDialog extends Dialog {
	/**
	 * Layout resource id, assigned by setParentView just before init inflates it.
	 */
	protected int parentViewId;
	protected ElongRequest request;
	protected View mainView;

	public abstract void setParentView();

	protected BaseHttpDialog(Context context) {
		super(context);
		init(context);
	}

	protected void init(Context context) {
		// Runs inside the superclass constructor, so an override may only assign parentViewId and
		// must not rely on subclass fields or constructor code.
		setParentView();
		// The no-title feature must be requested before setContentView, which is why it comes
		// ahead of inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(android.R.color.transparent)));
		LayoutInflater inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(parentViewId, null);
		setContentView(mainView);
		// Back does not dismiss the dialog; closing is left to handlers that call dismiss.
		setCancelable(false);
	}

	public void bindRequest(ElongRequest request) {
		this.request = request;
	}

	/**
	 * Like the other setters, this needs the inflated layout to contain the view ids it looks up.
	 */
	public void setMessage(String message) {
		mainView.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
		TextView msgView = (TextView) mainView.findViewById(R.id.dialog_message);
		msgView.setText(message);
	}

	public void setTitle(String title) {
		mainView.findViewById(R.id.dialog_title_container).setVisibility(View.VISIBLE);
		TextView msgView = (TextView) mainView.findViewById(R.id.dialog_title);
		msgView.setText(title);
	}

	public void setPositiveText(String positiveString) {
	
		TextView msgView = (TextView) mainView.findViewById(R.id.dialog_positive_button);
		msgView.setText(positiveString);
		msgView.setVisibility(View.VISIBLE);
		
	}
	
	public void setNegativeText(String negativeString) {
		TextView msgView = (TextView) mainView.findViewById(R.id.dialog_negative_button);
		msgView.setText(negativeString);		
		msgView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A null listener is ignored, so the button keeps whatever handler it already has.
	 */
	public void setOnNegativeClickListener(View.OnClickListener onClickListener) {
		if(onClickListener != null) {
			TextView msgView = (TextView) mainView.findViewById(R.id.dialog_negative_button);
			msgView.setOnClickListener(onClickListener);
		}
	}

}
