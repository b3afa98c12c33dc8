/*
 * Builds and controls a Dialog from a layout and view ids passed as an int array indexed by the
 * ID_ constants, as in LOADING_DIALOG_IDS. The constructor inflates the layout, finds the title,
 * message, content area and buttons, then hides them; each setter makes its part visible as it is
 * filled. Button clicks pass an optional Validator, dismiss the dialog, then call the stored
 * listener, and show and dismiss do nothing while an attached Observer reports not alive.
 */
package com.velralio.android.zbug.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.zbug.R;
import com.velralio.infrastructure.concurrent.ICustomDialog;

public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener {

	private static final String TAG = "CustomDialogBuilder";

	// 弹框加载动画提示
	public static final int[] LOADINGDYNAMICTIPS = { R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
			R.string.loadingDynamicTips10, R.string.loadingDynamicTips10 };

	/**
	 * Button codes passed to Validator.validate and getButton; they are this class's own values,
	 * not the DialogInterface button constants.
	 */
	public static final int BUTTON_POSITIVE = 0;

	public static final int BUTTON_NEGATIVE = 1;

	public static final int BUTTON_CLOSE = 2;

	private Dialog m_dialog;

	private Context m_context;

	private View m_mainView;

	private View m_titleContainer;

	private TextView m_title;

	private TextView m_message;

	private ViewGroup m_contentView;

	private View m_positiveButton;

	private DialogInterface.OnClickListener m_positiveButtonListener;

	private View m_negativeButton;

	private DialogInterface.OnClickListener m_negativeButtonListener;

	private View m_closeButton;

	private DialogInterface.OnClickListener m_closeButtonListener;

	/**
	 * When set, each button click is dropped unless validate returns true for that button's code.
	 */
	private Validator m_validator;

	private int m_widthType;

	/**
	 * Indexes into the compoentIds array; it needs at least eight entries because index 7 is read
	 * for the close button.
	 */
	public static final int ID_MAINVIEW = 0;

	public static final int ID_TITLE_CONTAINER = 1;

	public static final int ID_TITLE = 2;

	public static final int ID_MESSAGE = 3;

	public static final int ID_CONTENTVIEW = 4;

	public static final int ID_POSITIVEBUTTON = 5;

	public static final int ID_NEGATIVEBUTTON = 6;

	public static final int ID_COLSE_BUTTON = 7;

	public static final int ID_ELONGLOGOANIM = 7;

	/**
	 * WIDTH_FIXED makes the dialog 40 pixels narrower than the display, WIDTH_FILLPARENT uses the
	 * full display width, and WIDTH_WRAPCONTENT leaves the window's own width.
	 */
	public static final int WIDTH_FIXED = 0;

	public static final int WIDTH_FILLPARENT = 1;

	public static final int WIDTH_WRAPCONTENT = 2;

	private Observer m_observer;

	public interface Observer {
		boolean isAlive();
	}

	public interface Validator {
		boolean validate(int button);
	}

	public CustomDialogBuilder(Context context, int[] compoentIds, int widthType) {

		init(context, compoentIds, widthType);
		reset();
		setWidthType(widthType);
	}

	private void init(Context context, int[] compoentIds, int widthType) {

		m_context = context;

		Log.v(TAG, "CustomDialogBuilder==init");

		m_dialog = new Dialog(m_context);

		// 去标题 去掉dialog顶部title栏
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = m_dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));

		LayoutInflater inflater = LayoutInflater.from(m_context);
		m_mainView = inflater.inflate(compoentIds[ID_MAINVIEW], null);
		m_dialog.setContentView(m_mainView);

		// findViewById returns null for ids the layout lacks; button listeners are attached only
		// when found, but setTitle, setContentView and the button setters assume their views
		// exist.
		m_titleContainer = m_mainView.findViewById(compoentIds[ID_TITLE_CONTAINER]);
		m_title = ((TextView) m_mainView.findViewById(compoentIds[ID_TITLE]));
		m_message = ((TextView) m_mainView.findViewById(compoentIds[ID_MESSAGE]));
		m_contentView = (ViewGroup) m_mainView.findViewById(compoentIds[ID_CONTENTVIEW]);
		m_positiveButton = m_mainView.findViewById(compoentIds[ID_POSITIVEBUTTON]);

		if (m_positiveButton != null) {
			m_positiveButton.setOnClickListener(this);
		}

		m_negativeButton = m_mainView.findViewById(compoentIds[ID_NEGATIVEBUTTON]);
		if (m_negativeButton != null) {
			m_negativeButton.setOnClickListener(this);
		}

		m_closeButton = m_mainView.findViewById(compoentIds[ID_COLSE_BUTTON]);
		if (m_closeButton != null) {
			m_closeButton.setOnClickListener(this);
		}

		// 屏蔽搜索键
		m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// Returning true consumes the SEARCH key so the dialog ignores it; every other key
			// falls through to default handling.
			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				// 屏蔽 键盘 SEARCH键
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Hides the title area, message, content area and both main buttons and clears texts and the
	 * two main listeners; the close button and its listener are untouched.
	 */
	private void reset() {

		if (m_titleContainer != null)
			m_titleContainer.setVisibility(View.GONE);

		if (m_title != null) {
			m_title.setVisibility(View.GONE);
			m_title.setText(null);
		}

		if (m_message != null) {
			m_message.setVisibility(View.GONE);
			m_message.setText(null);
		}

		if (m_contentView != null)
			m_contentView.setVisibility(View.GONE);

		if (m_positiveButton != null)
			m_positiveButton.setVisibility(View.GONE);

		if (m_negativeButton != null)
			m_negativeButton.setVisibility(View.GONE);

		m_positiveButtonListener = null;
		m_negativeButtonListener = null;
	}

	public Context getContext() {
		return m_context;
	}

	/**
	 * A null title is ignored and leaves the previous state; otherwise both the container and the
	 * title become visible.
	 */
	public void setTitle(final String title) {
		if (title != null) {
			m_titleContainer.setVisibility(View.VISIBLE);
			m_title.setVisibility(View.VISIBLE);
			m_title.setText(title);
		}
	}

	public void setTitle(final int titleId) {
		setTitle(m_context.getString(titleId));
	}

	/**
	 * Does nothing when the layout has no message view; the movement method lets a long message
	 * scroll inside its TextView.
	 */
	public void setMessage(final String message) {
		if (message != null && m_message != null) {
			m_message.setVisibility(View.VISIBLE);
			m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
			m_message.setText(message);
		}
	}

	public void setMessage(final int messageId) {
		setMessage(m_context.getString(messageId));
	}

	public void setContentView(final View view) {
		if (view != null) {
			m_contentView.setVisibility(View.VISIBLE);
			m_contentView.removeAllViews();
			m_contentView.addView(view);
		}
	}

	public ViewGroup getContentContainer() {
		return m_contentView;
	}

	/**
	 * The positive view must be a TextView; its listener runs only after validation and dismissal
	 * in onClick.
	 */
	public void setPositiveButton(final String text, final DialogInterface.OnClickListener listener){
		m_positiveButton.setVisibility(View.VISIBLE);
		((TextView) m_positiveButton).setText(text);
		m_positiveButtonListener = listener;
	}

	public void setPositiveButton(final int textId, final DialogInterface.OnClickListener listener) {
		setPositiveButton(m_context.getString(textId), listener);
	}

	public void setNegativeButton(final String text, final DialogInterface.OnClickListener listener){
		m_negativeButton.setVisibility(View.VISIBLE);
		((TextView) m_negativeButton).setText(text);
		m_negativeButtonListener = listener;
	}
	

	public void setCloseButton(final DialogInterface.OnClickListener listener){
		m_closeButton.setVisibility(View.VISIBLE);
		m_closeButtonListener = listener;
		
	}

	public void setNegativeButton(final int textId, final DialogInterface.OnClickListener listener){
		setNegativeButton(m_context.getString(textId), listener);
	}

	public void setObserver(final Observer observer) {
		m_observer = observer;
	}

	public Dialog getDialog() {
		return m_dialog;
	}

	public void setWidthType(final int type) {
		m_widthType = type;
	}

	/**
	 * Returns null for BUTTON_CLOSE and any other code.
	 */
	public View getButton(final int button) {

		return (button == BUTTON_POSITIVE) ? m_positiveButton : (button == BUTTON_NEGATIVE) ? m_negativeButton : null;
	}

	public void setGravity(final int gravity) {
		Window window = m_dialog.getWindow();
		window.setGravity(gravity);
	}

	public void show() {

		// With no observer the dialog always shows; the width is recalculated only when the dialog
		// is not already showing.
		if (m_observer == null || m_observer.isAlive()) {

			if (!m_dialog.isShowing()) {

				// 对话框宽度设置
				Window window = m_dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();

				switch (m_widthType) {

					case CustomDialogBuilder.WIDTH_WRAPCONTENT:
						break;

					// Width comes from the display: on a 1080-pixel-wide display WIDTH_FIXED gives
					// 1040 and WIDTH_FILLPARENT gives 1080; an unknown type leaves the width
					// unchanged.
					case CustomDialogBuilder.WIDTH_FIXED:
					case CustomDialogBuilder.WIDTH_FILLPARENT:
						window = m_dialog.getWindow();

						lp = window.getAttributes();

						// 添加内部填充
						lp.width = window.getWindowManager().getDefaultDisplay().getWidth() - (m_widthType == CustomDialogBuilder.WIDTH_FIXED ? 40 : 0);
						window.setAttributes(lp);
						break;
				}

				// Any exception from Dialog.show is logged with code 0 and not rethrown.
				try {
					// 显示对话框
					m_dialog.show();

				}
				catch (Exception e) {
					LogWriter.logException(TAG, 0, e);
				}
			}
		}
	}

	public void dismiss() {
		if (m_observer == null || m_observer.isAlive()) {
			// Dismisses only a showing dialog whose context is not an Activity or is an Activity
			// that is not finishing; otherwise the call is skipped, and dismiss errors are logged
			// with code -1.
			if (m_dialog.isShowing() && ((m_context instanceof Activity && !((Activity) m_context).isFinishing()) || !(m_context instanceof Activity))) {

				try {
					m_dialog.dismiss();
				}
				catch (Exception e) {
					LogWriter.logException(TAG, -1, e);
				}
			}
		}
	}

	/**
	 * Each button validates with its own code first; if that passes the dialog is dismissed before
	 * the listener runs, while a rejected click keeps it open and skips the listener.
	 */
	@Override
	public void onClick(final View v) {

		if (v == m_positiveButton) {

			if (m_validator == null || m_validator.validate(BUTTON_POSITIVE)) {
				dismiss();
				if (m_positiveButtonListener != null) {
					m_positiveButtonListener.onClick(m_dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		}
		else if (v == m_negativeButton) {

			if (m_validator == null || m_validator.validate(BUTTON_NEGATIVE)) {
				dismiss();
				if (m_negativeButtonListener != null) {
					m_negativeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		}
		else if (v == m_closeButton) {

			// The close button reports DialogInterface.BUTTON_NEGATIVE to its listener, so a
			// shared listener cannot tell it from the negative button.
			if (m_validator == null || m_validator.validate(BUTTON_CLOSE)) {
				dismiss();
				if (m_closeButtonListener != null) {
					m_closeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		}
	}

	public void setValidator(final Validator validator) {
		m_validator = validator;
	}

	public void setCancelable(boolean isCancelable) {
		if (m_dialog != null) {
			m_dialog.setCancelable(isCancelable);
		}
	}

	public boolean isShowing() {
		return m_dialog.isShowing();
	}

	/**
	 * Default id set ordered to match ID_MAINVIEW through ID_COLSE_BUTTON, for use as the
	 * constructor's compoentIds.
	 */
	public static final int[] LOADING_DIALOG_IDS = { R.layout.loading_dialog, R.id.dialog_title_container, R.id.dialog_title, R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button, R.id.dialog_negative_button, R.id.dialog_close_button };
}
