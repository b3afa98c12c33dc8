/*
 * Builds one Dialog from a caller-supplied layout and id table, and lets callers fill it piece by
 * piece before showing it. The constructor inflates the layout and finds the title, message,
 * content container and three buttons through the ids at the ID_* indexes. It then hides
 * everything, so only the parts later set through setTitle, setMessage, setContentView or the
 * button setters appear. Every button click goes through onClick, which consults the optional
 * Validator, calls the matching listener and then dismisses. show and dismiss both do nothing once
 * the optional Observer reports the caller is no longer alive, and show sizes the window from the
 * width type first.
 */
package com.dp.android.ui;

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

import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * @desc: 提供一个通用的，拥有通用的底层框架、UI风格的对话框，用于显示各种上下文相关的对话框信息， 例如显示用户操作的响应反馈、显示状态更新、显示用户输入表单等。
 *        可以通过设置不同的内容，使得该对话框能呈现不同功能的对话框。
 */
public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener {
    /**
     * These are indexes into the ids array passed to the constructor, not view ids: slot 0 holds
     * the layout resource and the rest hold ids looked up inside it.
     */
    public static final int ID_MAINVIEW = 0;
    public static final int ID_TITLE_CONTAINER = 1;
    public static final int ID_TITLE = 2;
    public static final int ID_MESSAGE = 3;
    public static final int ID_CONTENTVIEW = 4;
    public static final int ID_POSITIVEBUTTON = 5;
    public static final int ID_NEGATIVEBUTTON = 6;
    public static final int ID_COLSE_BUTTON = 7;
    /**
     * This shares the value 7 with ID_COLSE_BUTTON, so both name the last slot of an eight-entry
     * ids array such as LOADING_DIALOG_IDS.
     */
    public static final int ID_ELONGLOGOANIM = 7;

    /**
     * 预置的对话框布局框架的资源id
     */
    public static final int[] LOADING_DIALOG_IDS = new int[] { R.layout.loading_dialog, R.id.dialog_title_container,
            R.id.dlg_title_tv, R.id.dlg_msg_tv, R.id.dlg_comm_content_container, R.id.dlg_comm_positive_btn,
            R.id.dlg_comm_negative_btn, R.id.dlg_comm_close_btn };
    private static final String TAG = "CustomDialogBuilder";

    public static final int[] LOADINGDYNAMICTIPS = new int[] { R.string.loadingDynamicTips10,
             R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10 };

    /**
     * 宽度类型，固定模式（比屏幕窄）
     */
    public static final int WIDTH_FIXED = 0;
    /**
     * 宽度类型，填满，即铺满模式
     */
    public static final int WIDTH_FILLPARENT = 1;
    /**
     * 宽度类型，长度外观相关, 即适应模式
     */
    public static final int WIDTH_WRAPCONTENT = 2;

    /**
     * 用于标定用户点击的是哪一个按钮，与id无关。 点击positiveButton
     */
    public static final int BUTTON_POSITIVE = 0;
    /**
     * 用于标定用户点击的是哪一个按钮，与id无关。 点击negativeButton
     */
    public static final int BUTTON_NEGATIVE = 1;
    /**
     * 用于标定用户点击的是哪一个按钮，与id无关。 点击close
     */
    public static final int BUTTON_CLOSE = 2;

    /**
     * 观察对话框的调用方是否仍然存活，不存活时不再显示或关闭对话框
     */
    public static interface Observer {
        /**
         * Returning false makes both show and dismiss return at once without touching the dialog.
         */
        boolean isAlive();
    }

    /**
     * 对用户输入的表单数据、或者操作按钮的结果进行校验，只有标识为合法的数据/用户操作，
     * 才能继续接下来的后续操作，例如onclick事件的后续处理。
     */
    public static interface Validator {
        /**
         * Receives one of this class's BUTTON_* constants. Returning false stops the click before
         * any listener runs and leaves the dialog open.
         */
        boolean validate(int whichButton);
    }

    private Context m_context;
    private Dialog m_dialog;
    private View m_mainView;
    private View m_titleContainer;
    private TextView m_title;
    private TextView m_message;
    private ViewGroup m_contentView;
    /**
     * Any of these may be null when the layout lacks the id; init and reset skip null views.
     */
    private View m_positiveButton;
    private View m_negativeButton;
    private View m_closeButton;

    private Observer m_observer;
    private Validator m_validator;

    /**
     * Read only by show, so a change takes effect the next time the dialog is shown from hidden.
     */
    private int m_widthType;

    private DialogInterface.OnClickListener m_positiveButtonListener;
    private DialogInterface.OnClickListener m_negativeButtonListener;
    /**
     * Unlike the other two listeners, this one is not cleared by reset.
     */
    private DialogInterface.OnClickListener m_closeButtonListener;

    /**
     * 如果框架结构有了变化，此方法要待修改
     * 
     * @param context
     * @param ids
     * @param widthType
     */
    public CustomDialogBuilder(Context context, int[] ids, int widthType) {
        // The three steps run in this order because views must be found before reset can hide
        // them, and the width type is stored last for show to use.
        init(context, ids, widthType);
        reset();
        setWidthType(widthType);
    }

    /**
     * 初始化整个框架，只需要做一次。
     * 
     * @param context
     * @param ids
     * @param widthType
     */
    private void init(Context context, int[] ids, int widthType) {
        m_context = context;
        Log.v(TAG, "CustomDialogBuilder==init");
        // FEATURE_NO_TITLE is requested before setContentView below, since the platform requires
        // window features to be set before content is added.
        m_dialog = new Dialog(m_context);
        final Window window = m_dialog.getWindow();
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The layout is inflated with no parent. ids must have at least eight entries, indexed by
        // the ID_* constants, or the lookups below throw ArrayIndexOutOfBoundsException.
        m_mainView = LayoutInflater.from(m_context).inflate(ids[ID_MAINVIEW], null);
        m_dialog.setContentView(m_mainView);
        m_titleContainer = m_mainView.findViewById(ids[ID_TITLE_CONTAINER]);
        m_title = (TextView) m_mainView.findViewById(ids[ID_TITLE]);
        m_message = (TextView) m_mainView.findViewById(ids[ID_MESSAGE]);

        if (m_message != null) {
            // Lets a message taller than its view be scrolled by touch.
            m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        m_contentView = (ViewGroup) m_mainView.findViewById(ids[ID_CONTENTVIEW]);
        m_positiveButton = m_mainView.findViewById(ids[ID_POSITIVEBUTTON]);
        if (m_positiveButton != null) {
            // All three buttons share this one listener, and onClick tells them apart by identity.
            m_positiveButton.setOnClickListener(this);
        }
        m_negativeButton = m_mainView.findViewById(ids[ID_NEGATIVEBUTTON]);
        if (m_negativeButton != null) {
            m_negativeButton.setOnClickListener(this);
        }
        m_closeButton = m_mainView.findViewById(ids[ID_COLSE_BUTTON]);
        if (m_closeButton != null) {
            m_closeButton.setOnClickListener(this);
        }

        // 屏蔽搜索键
        m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes only the search key. Every other key, back included,
                // goes on to the dialog's default handling, which setCancelable and
                // setCancelOnBack govern.
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
    }

    /**
     * 全部隐藏起来，等待初始化的调用者设置
     */
    private void reset() {
        // The close button keeps the visibility the layout declares; only setCancelListener and
        // setCloseButton show it.
        if (m_titleContainer != null) {
            m_titleContainer.setVisibility(View.GONE);
        }
        if (m_title != null) {
            m_title.setVisibility(View.GONE);
            m_title.setText(null);
        }
        if (m_message != null) {
            m_message.setVisibility(View.GONE);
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

    /**
     * 观察者存活、对话框正在显示且所在Activity未结束时关闭对话框
     */
    @Override
    public void dismiss() {
        // A dead observer blocks dismissal entirely, even while the dialog is still showing.
        if (m_observer != null && !m_observer.isAlive()) {
            return;
        }
        // Dismissing is skipped when the context is an Activity that is finishing; any other
        // context only needs the dialog to be showing.
        if (m_dialog.isShowing()
                && (!(m_context instanceof Activity) || !((Activity) m_context)
                        .isFinishing())) {
            try {
                m_dialog.dismiss();
            } catch (Exception e) {
                // An exception from the platform dismiss is logged with code -1 and not rethrown.
                LogWriter.logException(TAG, -1, e);
            }
        }
    }

    /**
     * 获取按钮
     * 
     * @param buttonId 按钮的类型标识，数值类型
     * @return 按钮的View实例
     */
    public View getButton(int buttonId) {
        // Only the positive and negative buttons are mapped; BUTTON_CLOSE or any other value
        // returns null.
        if (buttonId == BUTTON_POSITIVE) {
            return m_positiveButton;
        } else if (buttonId == BUTTON_NEGATIVE) {
            return m_negativeButton;
        } else
            return null;
    }

    /**
     * 获取可以绑定内容view的容器，由此调用程序自己再组合自定义的内容，然后传入此对话框
     * 
     * @return 可以绑定内容view的容器
     */
    public ViewGroup getContentContainer() {
        return m_contentView;
    }

    public Context getContext() {
        return m_context;
    }

    /**
     * 获取Dialog实例
     * 
     * @return Dialog实例
     */
    @Override
    public Dialog getDialog() {
        return m_dialog;
    }

    /**
     * 判断是否显示
     * 
     * @return true：是； false:否
     */
    @Override
    public boolean isShowing() {
        return m_dialog.isShowing();
    }

    /**
     * 每当有按钮被点击，就会触发该方法，并触发后续的流程
     */
    @Override
    public void onClick(View v) {
        // Each onClickEventEnter is paired with onClickEventExit on every return path, including
        // the three early returns after a rejected validation.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == m_positiveButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_POSITIVE)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (m_positiveButtonListener != null) {
                m_positiveButtonListener.onClick(m_dialog, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v == m_negativeButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_NEGATIVE)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (m_negativeButtonListener != null) {
                m_negativeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v == m_closeButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_CLOSE)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (m_closeButtonListener != null) {
                // The close listener is told BUTTON_NEGATIVE, so a listener shared with the
                // negative button cannot tell the two apart by its which argument.
                m_closeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        // Every click that passes validation ends here, so the dialog closes after its listener
        // returns, subject to the observer and Activity checks in dismiss.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (m_dialog != null) {
            m_dialog.setCancelable(cancelable);
        }
    }

    /**
     * The loading dialog's way out: its close button is shown and calls the listener (the task is then cancelled).
     */
    @Override
    public void setCancelListener(DialogInterface.OnClickListener listener) {
        if (m_closeButton != null) {
            m_closeButton.setVisibility(View.VISIBLE);
        }
        m_closeButtonListener = listener;
    }

    /**
     * Whether the back key cancels (closes) the dialog.
     */
    public void setCancelOnBack(boolean cancelOnBack) {
        m_dialog.setCancelable(cancelOnBack);
    }

    @Override
    public void setCloseButton(DialogInterface.OnClickListener listener) {
        // The close button is shown with no null check, so the layout must contain it.
        m_closeButton.setVisibility(View.VISIBLE);
        m_closeButtonListener = listener;
    }

    /**
     * 设置对话框中间的内容区域的显示
     * 
     * @param contentView 填充在对话框内容容器，java端可控的视图view。
     */
    public void setContentView(View contentView) {
        // A null view is ignored; otherwise it replaces whatever the container held.
        if (contentView != null) {
            m_contentView.setVisibility(View.VISIBLE);
            m_contentView.removeAllViews();
            m_contentView.addView(contentView);
        }
    }

    public void setGravity(int gravity) {
        m_dialog.getWindow().setGravity(gravity);
    }

    @Override
    public void setMessage(int resId) {
        setMessage(m_context.getString(resId));
    }

    /**
     * 设置消息
     * 
     * @param message 消息
     */
    public void setMessage(String message) {
        // A null message, or a layout without a message view, leaves the message view unchanged.
        if (message != null) {
            if (m_message != null) {
                m_message.setVisibility(View.VISIBLE);
                m_message.setText(message);
            }
        }
    }

    @Override
    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        setNegativeButton(m_context.getString(resId), listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        // The button view is cast to TextView, so the layout must declare it as a TextView or a
        // subclass such as Button.
        m_negativeButton.setVisibility(View.VISIBLE);
        ((TextView) m_negativeButton).setText(text);
        m_negativeButtonListener = listener;
    }

    /**
     * 指定一个可以指定观察对话框状态的一个观察类
     * 
     * @param observer 观察自身指定范围的实例对象
     */
    public void setObserver(Observer observer) {
        m_observer = observer;
    }

    @Override
    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        setPositiveButton(m_context.getString(resId), listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        m_positiveButton.setVisibility(View.VISIBLE);
        ((TextView) m_positiveButton).setText(text);
        m_positiveButtonListener = listener;
    }

    public void setTitle(int resId) {
        setTitle(m_context.getString(resId));
    }

    public void setTitle(String title) {
        if (title != null) {
            // Both the title container and the title text must exist in the layout; a null title
            // changes nothing.
            m_titleContainer.setVisibility(View.VISIBLE);
            m_title.setVisibility(View.VISIBLE);
            m_title.setText(title);
        }
    }

    public void setValidator(Validator validator) {
        m_validator = validator;
    }

    public void setWidthType(int widthType) {
        m_widthType = widthType;
    }

    /**
     * show对话框，有异常的show流程处理
     * 
     * @see Dialog#show()
     */
    @Override
    public void show() {
        if (m_observer != null && !m_observer.isAlive()) {
            return;
        }
        // Calling show on a dialog already visible does nothing, so the width is not applied
        // again.
        if (!m_dialog.isShowing()) {

            WindowManager.LayoutParams lp = m_dialog.getWindow().getAttributes();
            switch (m_widthType) {
            // 固定宽度
                case WIDTH_FIXED:
                    // 填充宽度
                case WIDTH_FILLPARENT: {
                    Window window = m_dialog.getWindow();
                    lp = window.getAttributes();
                    // WIDTH_FIXED falls through to here and subtracts 40 raw pixels from the full
                    // display width. A 1080-pixel display gives 1040 for fixed and 1080 for
                    // fill-parent.
                    lp.width = window.getWindowManager().getDefaultDisplay().getWidth()
                            - (m_widthType == WIDTH_FIXED ? 40 : 0);
                    window.setAttributes(lp);
                    break;
                }
                // 自适应
                case WIDTH_WRAPCONTENT: {
                    // Keeps the window's existing width attributes; unknown width types do the
                    // same.
                    break;
                }

                default: {
                }
            }
            try {
                m_dialog.show();
            } catch (Exception e) {
                // An exception from the platform show is logged with code 0 and not rethrown.
                LogWriter.logException(TAG, 0, e);
            }
        }
    }
}
