/*
 * Builds and manages one android.app.Dialog from a layout described by an int array: index 0 is
 * the layout resource, and indexes 1 to 7 are the ids of the title container, title, message,
 * custom content container, positive, negative and close buttons. The constructor inflates and
 * binds those views, then hides the title, message, content, positive and negative views. The
 * setters reveal buttons and store their DialogInterface listeners. One onClick serves all three
 * buttons: it asks an optional Validator, calls the stored listener, then dismisses. show and
 * dismiss both do nothing when an Observer reports not alive, and show applies the width mode to
 * the window before showing.
 */
package com.velralio.android.home.dialogutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.home.R;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <br> <b>功能：</b>Dialog自定义构造类
 */
@NBSInstrumented
public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener {
    /**
     * loading提示文案
     */
    private static final int[] LOADING_TIPS = {
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
            R.string.hp_loadingDynamicTips10,
    };
    /**
     * loading类型布局
     */
    private static final int[] LOADING_DIALOG_IDS = {R.layout.hp_loading_dialog,
            R.id.dialog_title_container,
            R.id.dialog_title,
            R.id.dialog_message,
            R.id.dialog_contentview,
            R.id.dialog_positive_button,
            R.id.dialog_negative_button,
            R.id.dialog_close_button};
    /**
     * 默认类型
     */
    public static final int[] DEFAULT_IDS = {
            R.layout.hp_dialog,
            R.id.dialog_title_container,
            R.id.dialog_title,
            R.id.dialog_message,
            R.id.dialog_contentview,
            R.id.dialog_positive_button,
            R.id.dialog_negative_button,
            R.id.dialog_close_button,
    };
    //=========================================
    private Context context;
    /**
     * Created once in init and reused by every show and dismiss call; each button listener
     * receives this same instance as its DialogInterface.
     */
    private Dialog dialog;
    /**
     * Read by show and dismiss: when set and isAlive returns false, both calls return at once.
     * When null, no check is made.
     */
    private Observer observer;
    //===========布局======================================
    // 内容布局
    private View contentView;
    // 标题容器
    private View titleContainer;
    // 标题
    private TextView titleView;
    // 内容
    private TextView messageView;
    // 自定义View容器
    private ViewGroup contentContainer;
    // 正面按钮
    private View positiveButton;
    // 背面按钮
    private View negativeButton;
    // 关闭按钮
    private View closeButton;
    //==========点击监听==================================
    // 正面按钮点击事件
    private android.content.DialogInterface.OnClickListener positiveListener;
    // 背面按钮点击事件
    private android.content.DialogInterface.OnClickListener negativeListener;
    // 关闭按钮点击事件
    private android.content.DialogInterface.OnClickListener closeListener;
    // 窗口显示模式：0 左右留边，1 占满屏宽
    private int widthMode;

    /**
     * 构造方法
     *
     * @param ctx
     * @param layoutId 布局及各控件id
     * @param widthMode
     */
    public CustomDialogBuilder(Context ctx, int layoutId[], int widthMode) {
        // init must run before resetViews, because resetViews hides the views that init binds.
        // widthMode is read only later by show, so assigning it last is enough.
        init(ctx, layoutId, widthMode);
        resetViews();
        this.widthMode = widthMode;
    }

    /**
     * 初始化Dialog各控件
     *
     * @param ctx
     * @param ids
     */
    private void init(Context ctx, int[] ids, int width) {
        // The id array is read by position, so a caller's array must follow the DEFAULT_IDS order.
        // Any id the layout does not contain leaves its field null, and the null checks below and
        // in resetViews skip it.
        this.context = ctx;
        //noinspection ALL
        Log.v("CustomDialogBuilder", "CustomDialogBuilder==init");
        this.dialog = new Dialog(ctx);
        // The no-title feature has to be requested before the setContentView call below, because
        // the platform rejects feature requests made after content is set.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // The layout is inflated with a null parent, so the root's layout_* attributes have no
        // parent to apply to. The window width is set later, in show.
        contentView = DialogUtils.getInflater(context).inflate(ids[0], null);
        this.dialog.setContentView(contentView);
        //=======绑定布局控件=====================================================
        titleContainer = contentView.findViewById(ids[1]);
        titleView = (TextView) contentView.findViewById(ids[2]);
        messageView = (TextView) contentView.findViewById(ids[3]);
        contentContainer = (ViewGroup) contentView.findViewById(ids[4]);
        positiveButton = contentView.findViewById(ids[5]);
        // Each button is routed to this object's onClick only when the layout contains it.
        if (positiveButton != null) {
            positiveButton.setOnClickListener(this);
        }
        negativeButton = contentView.findViewById(ids[6]);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(this);
        }
        closeButton = contentView.findViewById(ids[7]);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        //==========Dialog点击监听===============================================
        this.dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the search key, so it has no effect while the dialog is
                // up. Every other key, including back, returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;

                }
            }
        });
    }

    /**
     * 重置布局
     */
    private void resetViews() {
        // Null checks let layouts that omit some of these views still work. Texts are cleared as
        // well as hidden.
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
            titleView.setText(null);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
            messageView.setText(null);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
        }
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }

        // With the listeners cleared, a button click before its setter runs only dismisses the
        // dialog.
        this.positiveListener = null;
        this.negativeListener = null;
    }

    /**
     * 关闭
     */
    @Override
    public void dismiss() {
        // Returns without dismissing when the observer says not alive, when the dialog is not
        // showing, or when the owning Activity is finishing. Any exception thrown by
        // Dialog.dismiss is caught and dropped.
        if (observer != null && !observer.isAlive()) {
            return;
        }
        if (dialog.isShowing()) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets the owner block show and dismiss: isAlive returning false makes both calls do nothing.
     */
    public interface Observer {
        public boolean isAlive();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The which values passed to check are 0, 1 and 2. They are not the DialogInterface BUTTON_*
     * constants that the listeners receive.
     */
    public interface Validator {
        /**
         * 按钮点击前对窗口内部数据进行判断，返回true继续处理点击，返回false则中止
         *
         * @param which : 正面按钮 0，背面按钮 1，关闭按钮 2
         * @return {@code true|false}
         */
        public boolean check(int which);
    }

    /**
     * 按钮点击校验
     */
    private Validator validator;

    @Override
    public void onClick(View view) {
        // Every return path pairs this enter call with onClickEventExit, including the early
        // returns taken when validation fails.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // 点击正面按钮
        if (view == positiveButton) {
            // A failed check aborts the click entirely: no listener runs and the dialog stays
            // open.
            if (validator != null && !validator.check(0)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (positiveListener != null) {

                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }
        // 点击背面按钮
        else if (view == negativeButton) {
            if (validator != null && !validator.check(1)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        // 点击关闭按钮
        else if (view == closeButton) {
            if (validator != null && !validator.check(2)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (closeListener != null) {
                // The close button reports BUTTON_NEGATIVE, so a listener shared with the negative
                // button cannot tell the two apart by which alone.
                closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        // Reached for every click that passed validation, and for clicks on any other view routed
        // here. The dialog is dismissed only after the listener returns.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        if (observer != null && !observer.isAlive()) {
            return;
        }
        // A second show while the dialog is visible is ignored, so the width is not applied again.
        if (dialog.isShowing()) {

            return;
        }

        dialog.getWindow().getAttributes();
        // Mode 0 leaves 40 pixels of margin in total, and mode 1 uses the full display width. On a
        // 1080-pixel-wide display the window becomes 1040 or 1080 wide. Any other mode keeps the
        // window's existing width.
        if (widthMode == 0
                || widthMode == 1) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = dialogWindow.getWindowManager()
                    .getDefaultDisplay(); // 获取屏幕宽、高用
            lp.width = d.getWidth() - (widthMode == 0 ? 40 : 0);
            dialogWindow.setAttributes(lp);
        }
        try {

            // Exceptions from Dialog.show are printed and not rethrown, so a failed show leaves
            // the dialog hidden without crashing the caller.
            dialog.show();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 设置轻提示正面按钮的文字及点击事件
     *
     * @param confirmText
     * @param onClickListener
     */
    public void setPositiveButton(String confirmText, DialogInterface.OnClickListener onClickListener) {
        // Requires the layout to contain a positive button that is a TextView. The text and
        // listener replace any set earlier.
        positiveButton.setVisibility(View.VISIBLE);
        ((TextView) positiveButton).setText(confirmText);
        this.positiveListener = onClickListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNegativeButton(int layoutId, DialogInterface.OnClickListener listener) {
        // The int is resolved as a string resource through context.getString, then passed to the
        // String overload.
        setNegativeButton(context.getString(layoutId), listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPositiveButton(int layoutId, DialogInterface.OnClickListener listener) {
        // Resolves the string resource the same way, then passes it to the String overload.
        setPositiveButton(context.getString(layoutId), listener);
    }

    /**
     * 设置轻提示背面按钮的文字及点击事件
     *
     * @param cancelText
     * @param onClickListener
     */
    public void setNegativeButton(String cancelText, DialogInterface.OnClickListener onClickListener) {
        // Requires the layout to contain a negative button that is a TextView. The text and
        // listener replace any set earlier.
        negativeButton.setVisibility(View.VISIBLE);
        ((TextView) negativeButton).setText(cancelText);
        this.negativeListener = onClickListener;
    }

    /**
     * 显示关闭按钮并设置其点击事件
     *
     * @param listener
     */
    @Override
    public void setCloseButton(android.content.DialogInterface.OnClickListener listener) {
        // Only visibility and the listener change; the close button keeps whatever the layout
        // gives it.
        closeButton.setVisibility(View.VISIBLE);
        this.closeListener = listener;
    }

    /**
     * 得到窗体
     *
     * @return DialogView
     */
    @Override
    public Dialog getDialog() {
        // Returns the same instance that show and dismiss use, so changes made through it apply to
        // this builder's window.
        return dialog;
    }

}
