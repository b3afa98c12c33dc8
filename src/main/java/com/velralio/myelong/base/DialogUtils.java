/*
 * Static helpers that build and show the app's dialogs and a bottom selection popup. Most return
 * without showing anything when given an Activity that is finishing. One-button and choice dialogs
 * use CustomDialogBuilder, with setDialogTexts deriving title and message, while the two-button
 * confirm dialogs go through TELongDialog's ConfirmBuilder in showConfirmDialog.
 * showMultiCheckPopup shows a full-screen PopupWindow with a single-choice list and reports the
 * picked position to an IValueSelectorListener.
 */
package com.velralio.myelong.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.lib.ui.view.dialog.te.TELongDialog;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.dialogutil.CustomDialogBuilder;
import com.velralio.myelong.interfaces.IValueSelectorListener;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Dialog相关工具类
 *
 */
public class DialogUtils
{

	/**
	 * Returns null for a finishing activity, else a shown, non-cancelable dialog whose two buttons
	 * share aListener. The optional first param picks the labels through
	 * MyElongUtils.getInt(params[0], 0): 1 gives yes/no, 2 gives go on/dial, any other value or no
	 * param keeps confirm/cancel. For example params {2} yields a uc_go_on positive and a uc_dial
	 * negative button.
	 */
	public static final CustomDialogBuilder createChoiceDialog(
			Context aContext, String aTitle, String aMessage,
			android.content.DialogInterface.OnClickListener aListener,
			Object... params)
	{
		if (aContext instanceof Activity)
		{
			if (((Activity) aContext).isFinishing())
				return null;
		}

		CustomDialogBuilder builderDialog = new CustomDialogBuilder(aContext,
				CustomDialogBuilder.dialogLayoutIds, 1);
		int buttonMessageInt1 = R.string.uc_confirm;
		int buttonMessageInt2 = R.string.uc_cancel;
		setDialogTexts(aContext, aTitle, aMessage, builderDialog);

		if (params.length > 0)
		{
			int i = MyElongUtils.getInt(params[0], 0);
			if (i == 1)
			{
				buttonMessageInt1 = R.string.uc_yes;
				buttonMessageInt2 = R.string.uc_no;
			}

			if (i == 2)
			{
				buttonMessageInt1 = R.string.uc_go_on;
				buttonMessageInt2 = R.string.uc_dial;
			}
		}
		builderDialog.setPositiveButton(buttonMessageInt1, aListener);
		builderDialog
				.setNegativeButton(buttonMessageInt2, aListener);
		builderDialog.setCancelable(false);
		builderDialog.show();
		return builderDialog;
	}

	/**
	 * Resolves both label ids and shows a cancelable confirm dialog, passing the cancel text as
	 * the negative and the ok text as the positive label.
	 */
	public static final CustomDialogBuilder createDialog(
			Context context, String title, String content, int okResourceID,
			int cancelResourceID, android.content.DialogInterface.OnClickListener listener)
	{
		String okTxt = context.getString(okResourceID);
		String cancelTxt = context.getString(cancelResourceID);
		showConfirmDialog(context, title, content, cancelTxt, okTxt, true, listener);
		return new CustomDialogBuilder(context,
				CustomDialogBuilder.dialogLayoutIds, 1);
	}

	/**
	 * Same as the other overload, with cancelable passed through.
	 */
	public static final CustomDialogBuilder createDialog(
			Context context, String title, String content, int okResourceID,
			int cancelResourceID, boolean cancelable, android.content.DialogInterface.OnClickListener listener)
	{
		String okTxt = context.getString(okResourceID);
		String cancelTxt = context.getString(cancelResourceID);
		showConfirmDialog(context, title, content, cancelTxt, okTxt, cancelable, listener);
		return new CustomDialogBuilder(context,
				CustomDialogBuilder.dialogLayoutIds, 1);
	}
	

	/**
	 * Uses the real-name registration strings, with uc_bind_phone on the positive and
	 * uc_cancel_post on the negative button.
	 */
	public static CustomDialogBuilder createRealNameDialog(Context context, boolean cancelable, android.content.DialogInterface.OnClickListener listener) {
		String title = context.getResources().getString(R.string.uc_real_name_register_title);
		String content = context.getResources().getString(R.string.uc_real_name_register_info);
		return createDialog(context, title, content, R.string.uc_bind_phone, R.string.uc_cancel_post, cancelable, listener);
	}

	/**
	 * With a null listener the dialog is cancelable; with a listener setCancelable(false) leaves
	 * the confirm button as the way out.
	 */
	public static void showDialog(Context aContext, String aTitle,
			String aMessage, android.content.DialogInterface.OnClickListener aListener)
	{
		if (aContext instanceof Activity)
		{
			if (((Activity) aContext).isFinishing())
				return;
		}
		CustomDialogBuilder builderDialog = new CustomDialogBuilder(
				aContext, CustomDialogBuilder.dialogLayoutIds, 1);
		setDialogTexts(aContext, aTitle, aMessage, builderDialog);
		builderDialog.setPositiveButton(R.string.uc_confirm,
				aListener);
		builderDialog.setCancelable(aListener == null);
		builderDialog.show();
	}

	public static void showDialog(Context aContext, String aTitle,
			String aMessage, int aMessageInt, android.content.DialogInterface.OnClickListener aListener)
	{
		if (aContext instanceof Activity)
		{
			if (((Activity) aContext).isFinishing())
				return;
		}

		CustomDialogBuilder builderDialog = new CustomDialogBuilder(
				aContext, CustomDialogBuilder.dialogLayoutIds, 1);
		setDialogTexts(aContext, aTitle, aMessage, builderDialog);
		// -1 selects the default uc_confirm label; any other value is used as a string resource
		// id.
		builderDialog.setPositiveButton(
				aMessageInt == -1 ? R.string.uc_confirm : aMessageInt,
				aListener);
		builderDialog.setCancelable(aListener == null);
		builderDialog.show();
	}


	public static void showDialog(Context aContext, int aTitleInt,
			int aMessageInt)
	{
		// An id of -1 passes that text on as null instead of resolving it.
		showDialog(aContext, aTitleInt != -1 ? aContext.getString(aTitleInt)
				: null, aMessageInt != -1 ? aContext
				.getString(aMessageInt) : null);
	}

	public static void showDialog(Context aContext, String aTitle,
			String aMessage)
	{
		// Passes a null listener, so the dialog is cancelable.
		showDialog(aContext, aTitle, aMessage, (android.content.DialogInterface.OnClickListener) null);
	}

	private static void setDialogTexts(Context aContext, String aTitle,
			String aMessage, CustomDialogBuilder aBuilder)
	{
		String title = aTitle;
		String message = aMessage;

		// A blank title is derived from the message, which must then be non-null because it is
		// trimmed. A message longer than 11 characters after trimming stays as the body under the
		// default title; a shorter one becomes the title and the body is dropped. For example a
		// null title with message "Saved" shows "Saved" as the title and no message.
		if (StringUtils.isBlank(title))
		{
			if (message.trim().length() > 11)
			{
				title = aContext.getResources().getString(
						R.string.uc_dialog_title_default);
			}
			else
			{
				title = message;
				message = null;
			}
		}

		aBuilder.showTitle(title);
		aBuilder.setMessage(message);
	}

	/**
	 * Shows a full-screen, focusable popup listing aAdapter's rows in single-choice mode. With
	 * cancel and confirm hidden, tapping a row dismisses the popup and reports aSelectorId with
	 * that position; the close button and the popup_multicheck_list_window view only dismiss.
	 * aSelectItem of -1 leaves nothing pre-checked; any other value is checked and scrolled to.
	 */
	public final static void showMultiCheckPopup(final Activity aActivity,
			final int aSelectorId, CharSequence aTitle, BaseAdapter aAdapter,
			int aSelectItem, final IValueSelectorListener aSelectorListener)
	{
		View contentView = LayoutInflater.from(aActivity).inflate(
				R.layout.uc_popup_multicheck_list, null);
		// The popup fills the screen in both directions, and true makes it focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		contentView.findViewById(R.id.bottom_popup_cancel).setVisibility(View.GONE);
		contentView.findViewById(R.id.bottom_popup_confirm).setVisibility(View.GONE);
		popupWindow.setAnimationStyle(R.style.uc_popoutwindow_animation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		if (aTitle != null)
		{
			TextView titleView = (TextView) contentView
					.findViewById(R.id.bottom_popup_title);
			titleView.setText(aTitle);
		}

		final ListView listView = (ListView) contentView
				.findViewById(R.id.popup_multicheck_list);

		// At most one row is checked.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(aAdapter);

		if (aSelectItem != -1)
		{
			listView.setItemChecked(aSelectItem, true);
			listView.setSelection(aSelectItem);
		}

		contentView.findViewById(R.id.bottom_popup_confirm).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View aView)
					{
						NBSActionInstrumentation.onClickEventEnter(aView, this);
						popupWindow.dismiss();

						if (aSelectorListener != null)
							aSelectorListener.onValueSelected(aSelectorId,
									listView.getCheckedItemPosition());
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The enter and exit instrumentation calls bracket the handler body; the popup is
				// dismissed before the listener is notified.
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				popupWindow.dismiss();
				if (aSelectorListener != null)
					aSelectorListener
							.onValueSelected(aSelectorId, position);
				NBSActionInstrumentation.onItemClickExit();
			}
		});

		contentView.findViewById(R.id.bottom_popup_cancel).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View aView)
					{
						NBSActionInstrumentation.onClickEventEnter(aView, this);
						popupWindow.dismiss();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		contentView.findViewById(R.id.popup_multicheck_close).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.popup_multicheck_close).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View aView)
					{
						NBSActionInstrumentation.onClickEventEnter(aView, this);
						popupWindow.dismiss();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		contentView.findViewById(R.id.popup_multicheck_list_window).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View aView)
					{
						NBSActionInstrumentation.onClickEventEnter(aView, this);
						popupWindow.dismiss();
						NBSActionInstrumentation.onClickEventExit();
					}
				});

		popupWindow.showAtLocation(
				aActivity.getWindow().getDecorView(), 17, 0, 0);
	}

    /**
     * 显示带两个按钮的确认对话框
     * @param context
     * @param title
     * @param content
     * @param negativeText 消极按钮的label, 对应于onClick()函数中的which为DialogInterface.BUTTON_NEGATIVE
     * @param positiveText 积极按钮的label, 对应于onClick()函数中的which为DialogInterface.BUTTON_POSITIVE
     * @param cancelable
     * @param listener
     */
    public static final void showConfirmDialog(Context context, String title, String content, String negativeText, String positiveText, boolean cancelable,
                                               final android.content.DialogInterface.OnClickListener listener) {

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing())
                return;
        }

        // An empty title becomes "提示"; empty content then takes the title's value and the title
        // resets to "提示", so title "Saved" with empty content shows "Saved" as the message.
        if(TextUtils.isEmpty(title)){
            title = "提示";
        }

        if(TextUtils.isEmpty(content)){
            content = title;
            title = "提示";
        }

        // A close button is always shown; both button handlers call listener with a null dialog
        // argument, so listener must be non-null and must not rely on that argument.
        TELongDialog.ConfirmBuilder.create(context)
                .setCancelable(cancelable)
                .setShowClose(true)
                .setTitle(title)
                .setMessage(content)
                .setFirstButtonText(negativeText)
                .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                    }
                })
                .setSecondButtonText(positiveText)
                .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        listener.onClick(null,DialogInterface.BUTTON_POSITIVE);
                    }
                })
                .build();
    }

}
