/*
 * Builds a dialog from a caller-supplied layout and view ids, with optional title, scrolling
 * message, custom content view and positive, negative and close buttons. The constructor inflates
 * the layout, looks up each part and then hides the optional parts, so only what the setters
 * enable is shown. Button clicks pass through an optional Validator, then dismiss the dialog, then
 * call the stored listener. An optional Observer gates both show and dismiss. show also applies
 * the chosen width type before displaying.
 */
package com.velralio.payment.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CustomDialogBuilder implements ICustomDialog, android.view.View.OnClickListener {
	private static final String TAG = "CustomDialogBuilder";

	/********************
	 * Static Constant
	 ********************/

	public static final int ID_MAINVIEW = 0;

	/**
	 * Each ID_ constant is an index into the components array given to the constructor; only
	 * ID_MAINVIEW's slot holds a layout resource, and the other slots hold view ids searched for
	 * inside that layout.
	 */
	public static final int ID_TITLE_CONTAINER = 1;

	public static final int ID_TITLE = 2;

	public static final int ID_MESSAGE = 3;

	public static final int ID_CONTENTVIEW = 4;

	public static final int ID_POSITIVEBUTTON = 5;

	public static final int ID_NEGATIVEBUTTON = 6;
	
	public static final int ID_COLSE_BUTTON = 7;
	
	
	public static final int ID_ELONGLOGOANIM = 7;

	/**
	 * These values are what Validator.validate receives and what getButton accepts; they differ
	 * from the Dialog.BUTTON_ values passed to the click listeners.
	 */
	public static final int BUTTON_POSITIVE = 0;

	public static final int BUTTON_NEGATIVE = 1;
	
	public static final int BUTTON_CLOSE = 2;

	/**
	 * Read by show(): fixed and fill-parent set an explicit window width, while wrap-content
	 * leaves the window attributes untouched.
	 */
	public static final int WIDTH_FIXED = 0;

	public static final int WIDTH_FILLPARENT = 1;

	public static final int WIDTH_WRAPCONTENT = 2;

	/********************
	 * Static Constant end.
	 ********************/

	/********************
	 * Static Interface
	 ********************/

	public static interface Observer {

		/**
		 * Returning false makes show and dismiss do nothing, so a dialog is not shown or dismissed
		 * once its owner reports itself dead.
		 */
		boolean isAlive();

	}

	public static interface Validator {

		/**
		 * Returning false keeps the dialog open and skips that button's listener; button is one of
		 * the BUTTON_ constants.
		 */
		boolean validate(int button);

	}

	/********************
	 * Static Interface end.
	 ********************/

	/********************
	 * Member
	 ********************/

	private Context m_context;

	private Dialog m_dialog;

	private View m_mainView;

	private View m_titleContainer;

	private TextView m_title;

	private TextView m_message;

	private ViewGroup m_contentView;

	private View m_positiveButton;

	private View m_negativeButton;
	
	private View m_closeButton;

	private DialogInterface.OnClickListener m_positiveButtonListener;

	private DialogInterface.OnClickListener m_negativeButtonListener;

    private DialogInterface.OnClickListener m_closeButtonListener;
    
	private Observer m_observer;

	private Validator m_validator;

	/**
	 * Never set means 0, which is WIDTH_FIXED, so show() narrows the window unless setWidthType
	 * picks another mode.
	 */
	private int m_widthType;

	/********************
	 * Member end
	 ********************/

	public CustomDialogBuilder(Context context, int[] components,
			int flags) {
		// init must run before reset because reset works on the views init looks up; components
		// needs at least eight entries, since indices 0 through 7 are read.
		init(context, components, flags);

		reset();
	}

	private void init(Context context, int[] components,
			int flags) {
		m_context = context;
		Log.v(TAG, "CustomDialogBuilder==init");

		m_dialog = new Dialog(m_context);
		// The no-title feature has to be requested before setContentView below, or the window
		// rejects it.
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = m_dialog.getWindow();
		// The transparent window background lets the inflated layout draw its own frame instead of
		// the default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		LayoutInflater factory = LayoutInflater.from(m_context);
		
		m_mainView = factory.inflate(components[ID_MAINVIEW], null);
		m_dialog.setContentView(m_mainView);

		m_titleContainer = m_mainView.findViewById(components[ID_TITLE_CONTAINER]);
		
		m_title = (TextView) m_mainView.findViewById(components[ID_TITLE]);

		m_message = (TextView) m_mainView.findViewById(components[ID_MESSAGE]);

		m_contentView = (ViewGroup) m_mainView.findViewById(components[ID_CONTENTVIEW]);

		m_positiveButton = m_mainView.findViewById(components[ID_POSITIVEBUTTON]);
		// Any button id that is missing from the layout yields null, and that button simply gets
		// no click handling.
		if (m_positiveButton != null) {
			m_positiveButton.setOnClickListener(this);
		}

		m_negativeButton = m_mainView.findViewById(components[ID_NEGATIVEBUTTON]);
		if (m_negativeButton != null) {
			m_negativeButton.setOnClickListener(this);
		}
		m_closeButton = m_mainView.findViewById(components[ID_COLSE_BUTTON]);
		if(m_closeButton != null) {
			m_closeButton.setOnClickListener(this);
		}
		// Swallow the search key while the dialog is shown
		m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the key; returning false for every other key leaves back
				// and the rest to the dialog's normal handling.
				if(keyCode ==  KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Hides each optional part and clears the positive and negative listeners, so a part stays
	 * hidden until its setter is called.
	 */
	private void reset() {
		if (m_titleContainer != null) {
			m_titleContainer.setVisibility(View.GONE);
		}
		if (m_title != null) {
			m_title.setVisibility(TextView.GONE);
			m_title.setText(null);
		}
		if (m_message != null) {
			m_message.setVisibility(TextView.GONE);
			m_message.setText(null);
		}
		if (m_contentView != null) {
			m_contentView.setVisibility(View.GONE);
		}
		if (m_positiveButton != null) {
			m_positiveButton.setVisibility(View.GONE);
		}
		if (m_negativeButton != null) {
			m_negativeButton.setVisibility(View.GONE);
		}
		
		m_positiveButtonListener = null;
		m_negativeButtonListener = null;
	}

	public Context getContext() {
		return m_context;
	}

	public void setTitle(String title) {
		if (title != null) {
			// A non-null title requires both the title container and the title view to exist in
			// the layout; a null title leaves them hidden.
			m_titleContainer.setVisibility(View.VISIBLE);
			m_title.setVisibility(TextView.VISIBLE);
			m_title.setText(title);
		}
	}

	public void setTitle(int titleId) {
		setTitle(m_context.getString(titleId));
	}
	

	public void setMessage(String message) {
		if (message != null && m_message != null) {
			m_message.setVisibility(TextView.VISIBLE);
			// The scrolling movement method lets a message longer than the view's height scroll
			// inside the TextView.
			m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
			m_message.setText(message);
		}
	}

	@Override
	public void setMessage(int messageId) {
		setMessage(m_context.getString(messageId));
	}

	public void setContentView(View contentView) {
		if (contentView != null) {
			m_contentView.setVisibility(View.VISIBLE);
			// Any view added by an earlier call is removed first, so the container holds at most
			// one content view from this method.
			m_contentView.removeAllViews();
			m_contentView.addView(contentView);
		}
	}

	public ViewGroup getContentContainer() {
		return m_contentView;
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		// The positive button view must be a TextView, or a subclass such as Button, for the cast
		// below.
		m_positiveButton.setVisibility(View.VISIBLE);
		((TextView) m_positiveButton).setText(text);
		m_positiveButtonListener = listener;
	}

	@Override
	public void setPositiveButton(int pixelsId,
			DialogInterface.OnClickListener listener) {
		setPositiveButton(m_context.getString(pixelsId), listener);
	}
	
	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		m_negativeButton.setVisibility(View.VISIBLE);
		((TextView) m_negativeButton).setText(text);
		m_negativeButtonListener = listener;
	}
	
	@Override
	public void setCloseButton(
			DialogInterface.OnClickListener listener) {
		// The close button shows no text; its listener is later called with Dialog.BUTTON_NEGATIVE
		// as the which value.
		m_closeButton.setVisibility(View.VISIBLE);
		m_closeButtonListener = listener;
	}
	
	@Override
	public void setNegativeButton(int pixelsId, DialogInterface.OnClickListener listener) {
		setNegativeButton(m_context.getString(pixelsId), listener);
	}

	public void setObserver(Observer observer) {
		m_observer = observer;
	}

	@Override
	public Dialog getDialog() {
		return m_dialog;
	}

	public void setWidthType(int type) {
		m_widthType = type;
	}

	/**
	 * BUTTON_CLOSE and any other value return null.
	 */
	public View getButton(int which) {
		if (which == BUTTON_POSITIVE) {
			return m_positiveButton;
		} else if (which == BUTTON_NEGATIVE) {
			return m_negativeButton;
		}

		return null;
	}

	public void setGravity(int gravity) {
		Window window = m_dialog.getWindow();
		window.setGravity(gravity);
	}

	@Override
	public void show() {
		if (((m_observer == null) || m_observer.isAlive())
				&& !m_dialog.isShowing()) {
			Window window = m_dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Example: on a 1080-pixel-wide display, WIDTH_FIXED sets the width to 1080 - 40 =
			// 1040, while WIDTH_FILLPARENT sets it to 1080.
			if ((m_widthType == WIDTH_FIXED) || (m_widthType == WIDTH_FILLPARENT)) {
				window = m_dialog.getWindow();
				params = window.getAttributes();
				params.width = window.getWindowManager().getDefaultDisplay()
						.getWidth()
						- (m_widthType == WIDTH_FIXED ? 40 : 0);
				window.setAttributes(params);
			}
			// Any exception from showing is logged and swallowed, so callers never see show()
			// fail.
			try {
				m_dialog.show();
			}catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
	}
	
	@Override
	public void dismiss() {
		// Dismisses only if the observer is absent or alive, the dialog is showing, and the
		// context is not an Activity that is already finishing.
		if (((m_observer == null) || m_observer.isAlive())
				&& m_dialog.isShowing()
				&& !(m_context instanceof Activity && ((Activity) m_context)
						.isFinishing())) {
			try {
				m_dialog.dismiss();
			} catch(Exception e) {
				Log.e(TAG, "", e);
			}
			
		}
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The order is validator, then dismiss, then listener, so a listener runs after the dialog
		// is closed and a rejected click changes nothing. Each return path calls the trace exit
		// that matches the enter call above.
		if (v == m_positiveButton) {
			if ((m_validator != null) && !m_validator.validate(BUTTON_POSITIVE)) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			dismiss();
			if (m_positiveButtonListener != null) {
				m_positiveButtonListener.onClick(m_dialog,
						Dialog.BUTTON_POSITIVE);
			}
		} else if (v == m_negativeButton) {
			if ((m_validator != null) && !m_validator.validate(BUTTON_NEGATIVE)) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			dismiss();
			if (m_negativeButtonListener != null) {
				m_negativeButtonListener.onClick(m_dialog,
						Dialog.BUTTON_NEGATIVE);
			}
		} else if(v == m_closeButton) {
			if ((m_validator != null) && !m_validator.validate(BUTTON_CLOSE)) {
				NBSEventTraceEngine.onClickEventExit();
				return ;
			}
			dismiss();
			if (m_closeButtonListener != null) {
				m_closeButtonListener.onClick(m_dialog,
						Dialog.BUTTON_NEGATIVE);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public void setValidator(Validator validator) {
		m_validator = validator;
	}

	@Override
	public void setCancelable(boolean b) {
		if (m_dialog != null) {
			m_dialog.setCancelable(b);
		}
	}

	@Override
	public boolean isShowing() {
		return m_dialog.isShowing();
	}
}
