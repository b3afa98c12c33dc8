/*
 * Builds a non-cancelable dialog from the dialog_cancel_order layout with an optional title and up
 * to four text buttons. Callers chain create(), then any setters, then show(). create() inflates
 * the views that every setter dereferences and creates the Dialog, so it must come first. Setters
 * only store text, listeners and a has-flag. show() runs updateButtons, which turns those flags
 * into visibility just before the dialog appears. Each button bound through a setter runs the
 * caller's listener and then dismisses the dialog.
 */
package com.dp.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 自定义AlertDialog
 */
public class CustomeAlertDialog {
	private Context context;
	/**
	 * Created by create() and null before that, so show(), setCancelable and every click handler
	 * need create() to have run first.
	 */
	Dialog dialog;
	private LinearLayout bgLayout;
	private TextView titleView;
	private TextView centerButton;
	private TextView applyButton;
	private TextView positiveButton;
	private TextView closeButton;
	/**
	 * Each has-flag starts false and is only ever set to true by its setter; updateButtons reads
	 * them, so a part stays visible once its flag is set.
	 */
	private boolean hasTitle = false;
	private boolean hasApplyButton = false;
	private boolean hasPositiveButton = false;
	private boolean hasCloseButton = false;
	private boolean hasCenterButton = false;
	private Display display;

	public CustomeAlertDialog(Context context) {
		this.context = context;
		// The default display is read once here; create() uses its width to size the dialog
		// background.
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
	}

	/**
	 * 更新视图
	 */
	private void updateButtons() {
		// 显示标题
		if (hasTitle) {
			// create() made every optional part GONE; this pass only makes parts VISIBLE and never
			// hides one.
			titleView.setVisibility(View.VISIBLE);
		}
		// 当按钮都没设置时，默认显示确定字样
		if (!hasCenterButton && !hasApplyButton && !hasPositiveButton
				&& !hasCloseButton) {
			// With all four flags false, the dialog would otherwise have no visible way to close,
			// since create() made it non-cancelable; this listener only dismisses.
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					dialog.dismiss();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		if (hasApplyButton) {
			applyButton.setVisibility(View.VISIBLE);
		}
		if (hasPositiveButton) {
			positiveButton.setVisibility(View.VISIBLE);
		}
		if (hasCloseButton) {
			closeButton.setVisibility(View.VISIBLE);
		}
		if (hasCenterButton) {
			centerButton.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		// Visibility is applied here rather than in the setters, so setters may be called in any
		// order after create().
		updateButtons();
		dialog.show();
	}

	public CustomeAlertDialog create() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_cancel_order, null);
		bgLayout = (LinearLayout) view
				.findViewById(R.id.lLayout_cancel_order_bg);
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		// Every optional part starts hidden; updateButtons reveals only the parts whose has-flag
		// was set.
		titleView.setVisibility(View.GONE);
		centerButton = (TextView) view.findViewById(R.id.dialog_center_button);
		centerButton.setVisibility(View.GONE);
		applyButton = (TextView) view.findViewById(R.id.dialog_apply_button);
		applyButton.setVisibility(View.GONE);
		positiveButton = (TextView) view
				.findViewById(R.id.dialog_positive_button);
		positiveButton.setVisibility(View.GONE);
		closeButton = (TextView) view.findViewById(R.id.dialog_close_button);
		closeButton.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 不可取消
		dialog.setCancelable(false);
		// The background takes the full display width (factor 1) and wraps its content in height.
		bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
				display.getWidth() * 1, FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public CustomeAlertDialog setTitle(String title) {
		// Only the flag is set here; the title becomes visible when show() runs updateButtons.
		hasTitle = true;
		if ("".equals(title)) {
			titleView.setText("");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	public CustomeAlertDialog setCenterButton(String text,
			final View.OnClickListener listener) {
		hasCenterButton = true;
		if ("".equals(text)) {
			centerButton.setText("");
		} else {
			centerButton.setText(text);
		}
		// The caller's listener runs before dismiss, so it still sees the dialog showing; the
		// listener must not be null, or the click throws NullPointerException.
		centerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				listener.onClick(v);
				dialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return this;
	}

	public CustomeAlertDialog setCancelable(boolean cancelable) {
		// Overrides the non-cancelable default set in create().
		dialog.setCancelable(cancelable);
		return this;
	}

	public CustomeAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		hasPositiveButton = true;
		return bindButton(positiveButton, text, listener);
	}

	public CustomeAlertDialog setPositiveButtonColor(String color) {
		// parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
		// string it cannot parse.
		positiveButton.setTextColor(android.graphics.Color.parseColor(color));
		return this;
	}

	public CustomeAlertDialog setApplyButton(String text, View.OnClickListener listener) {
		hasApplyButton = true;
		return bindButton(applyButton, text, listener);
	}

	public CustomeAlertDialog setCloseButton(String text, View.OnClickListener listener) {
		hasCloseButton = true;
		return bindButton(closeButton, text, listener);
	}

	/** Like the center button: the caller's listener runs, then the dialog is dismissed. */
	private CustomeAlertDialog bindButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		// A new listener replaces any earlier one, so calling a setter twice keeps only the latest
		// text and listener.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Runs the wrapped listener and then dismisses the owning object's Dialog, bracketed by the
	 * same click instrumentation calls as the center button; listener and dialog must be assigned
	 * before a click.
	 */
	@NBSInstrumented
	static class ClickThenDismissListener1 implements View.OnClickListener {

		View.OnClickListener listener;
		CustomeAlertDialog dialog;

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);

			listener.onClick(v);
			dialog.dialog.dismiss();

			NBSActionInstrumentation.onClickEventExit();
		}

	}

	/**
	 * Same behavior as ClickThenDismissListener1.
	 */
	@NBSInstrumented
	static class ClickThenDismissListener2 implements View.OnClickListener {

		View.OnClickListener listener;
		CustomeAlertDialog dialog;

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);

			listener.onClick(v);
			dialog.dialog.dismiss();

			NBSActionInstrumentation.onClickEventExit();
		}

	}

	/**
	 * Same behavior as ClickThenDismissListener1.
	 */
	@NBSInstrumented
	static class ClickThenDismissListener3 implements View.OnClickListener {

		View.OnClickListener listener;
		CustomeAlertDialog dialog;

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);

			listener.onClick(v);
			dialog.dialog.dismiss();

			NBSActionInstrumentation.onClickEventExit();
		}

	}
}
