/*
 * Builds a titled, message-bearing dialog with up to two buttons from a caller-chosen layout whose
 * view ids come in a fixed seven-slot array. The constructor inflates the layout, wires both
 * buttons to this object and then hides every part, so a part becomes visible only once its setter
 * is called before show(). A button click runs the optional validator first, then dismisses, then
 * calls the matching listener. An optional Observer can block show() and dismiss(), and widthMode
 * decides whether the window is stretched to the screen width.
 */
package com.velralio.myelong.dialogutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener
{

    /**
     * Slot order is fixed and matched by initViews: layout, title container, title, message,
     * content container, positive button, negative button.
     */
    public static final int[] loadingLayoutIds = {R.layout.uc_loading_dialog, R.id.dialog_title_container,
            R.id.dialog_title, R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button,
            R.id.dialog_negative_button};

    public static final int[] dialogLayoutIds = {R.layout.uc_dialog, R.id.dialog_title_container, R.id.dialog_title,
            R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button, R.id.dialog_negative_button};

    private Context context;
    private Dialog dialog;

    private View contentView;
    private View titleContainer;
    private TextView titleView;
    private TextView messageView;
    private ViewGroup contentContainer;
    private View positiveButton;
    private DialogInterface.OnClickListener positiveListener;
    private View negativeButton;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * validate(0) runs for the positive button and validate(1) for the negative one; returning
     * false keeps the dialog open and skips the listener.
     */
    private Validator validator;
    /**
     * When present and not alive, show() and dismiss() do nothing.
     */
    private Observer observer;
    /**
     * 0 means screen width minus 40 pixels, 1 means full screen width, and any other value keeps
     * the layout's own width.
     */
    private int widthMode;

    public interface Validator
    {
        public boolean validate(int which);
    }

    public interface Observer
    {
        boolean isAlive();
    }

    public CustomDialogBuilder(Context context, int[] layoutIds, int widthMode)
    {
        this.initViews(context, layoutIds, widthMode);
        this.resetViews();
        this.widthMode = widthMode;
    }

    /**
     * Any id slot missing from the layout leaves its field null; the later setters and resetViews
     * check for that, but showTitle does not.
     */
    private void initViews(Context context, final int[] layoutIds, final int width)
    {
        this.context = context;
        this.dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout supply its own shape and
        // corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.contentView = LayoutInflater.from(this.context).inflate(layoutIds[0], null);
        dialog.setContentView(contentView);
        this.titleContainer = contentView.findViewById(layoutIds[1]);
        this.titleView = (TextView) contentView.findViewById(layoutIds[2]);
        this.messageView = (TextView) contentView.findViewById(layoutIds[3]);
        this.contentContainer = (ViewGroup) contentView.findViewById(layoutIds[4]);
        this.positiveButton = contentView.findViewById(layoutIds[5]);
        if (positiveButton != null)
        {
            positiveButton.setOnClickListener(this);
        }
        this.negativeButton = contentView.findViewById(layoutIds[6]);
        if (negativeButton != null)
        {
            negativeButton.setOnClickListener(this);
        }
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Only the search key is consumed; returning false for the rest keeps back-key
                // cancelling working.
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides every part and clears both listeners, so a freshly built dialog shows nothing until
     * the setters switch parts on.
     */
    private void resetViews()
    {
        if (titleContainer != null)
        {
            this.titleContainer.setVisibility(View.GONE);
        }
        if (titleView != null)
        {
            this.titleView.setVisibility(View.GONE);
            this.titleView.setText(null);
        }
        if (messageView != null)
        {
            this.messageView.setVisibility(View.GONE);
            this.messageView.setText(null);
        }
        if (contentContainer != null)
        {
            this.contentContainer.setVisibility(View.GONE);
        }
        if (positiveButton != null)
        {
            this.positiveButton.setVisibility(View.GONE);
        }
        if (negativeButton != null)
        {
            this.negativeButton.setVisibility(View.GONE);
        }
        this.positiveListener = null;
        this.negativeListener = null;
    }

    @Override
    public void dismiss()
    {
        // Dismissing is skipped when the observer reports its owner gone, when the dialog is not
        // showing, or when the hosting Activity is finishing.
        if (observer != null && !observer.isAlive())
            return;
        if (!dialog.isShowing())
            return;
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        try
        {
            // Window errors during dismiss are logged rather than thrown to the caller.
            dialog.dismiss();
        }
        catch (Exception e)
        {
            LogWriter.logException("CustomDialogBuilder", -1, e);
        }
    }

    @Override
    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v)
    {
        // Every exit from this method must call onClickEventExit to pair with this enter call,
        // which is why each early return calls it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == positiveButton)
        {
            if (validator != null)
            {
                if (!validator.validate(0))
                {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
            // The dialog is closed before the listener runs, so the listener can safely show
            // another dialog.
            dismiss();
            if (positiveListener != null)
            {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }
        else if (v == negativeButton)
        {
            if (validator != null)
            {
                if (!validator.validate(1))
                {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
            dismiss();
            if (negativeListener != null)
            {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showTitle(String title)
    {
        if (title != null)
        {
            // Requires the layout to contain both title views; a null title leaves the title
            // hidden.
            titleContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener)
    {
        if (positiveButton == null)
            return;
        try
        {
            positiveButton.setVisibility(View.VISIBLE);
            ((TextView) this.positiveButton).setText(text);
            this.positiveListener = listener;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setMessage(String text)
    {
        if (text != null && messageView != null)
        {
            messageView.setVisibility(View.VISIBLE);
            // The message scrolls only in debug builds; otherwise long text is clipped by the
            // layout.
            if (IConfig.isDebugMode())
            {
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            messageView.setText(text);
        }
    }


    /**
     * Resolves a string resource id through the dialog's context before delegating.
     */
    public void setPositiveButton(int text, DialogInterface.OnClickListener listener)
    {
        setPositiveButton(context.getString(text), listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener)
    {
        if (negativeButton == null)
            return;
        // Unlike the positive setter, a failed cast here is not caught and reaches the caller.
        negativeButton.setVisibility(View.VISIBLE);
        ((TextView) this.negativeButton).setText(text);
        this.negativeListener = listener;
    }

    public void setNegativeButton(int text, DialogInterface.OnClickListener listener)
    {
        setNegativeButton(context.getString(text), listener);
    }

    public void setObserver(Observer observer)
    {
        this.observer = observer;
    }

    public void show()
    {
        // Showing is skipped for a dead observer or a dialog already on screen, so repeated calls
        // do not stack windows.
        if (observer != null && !observer.isAlive())
            return;
        if (dialog.isShowing())
            return;
        dialog.getWindow().getAttributes();
        if (widthMode == 0 || widthMode == 1)
        {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // With a 1080-pixel-wide display, mode 0 gives 1040 and mode 1 gives 1080.
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth() - (widthMode == 0 ? 40 : 0);
            window.setAttributes(lp);
        }
        try
        {
            dialog.show();
        }
        catch (Exception e)
        {
            // Failures to attach the window, such as a dead Activity token, are logged instead of
            // crashing.
            LogWriter.logException("CustomDialogBuilder", 0, e);
        }

    }


    /**
     * When false, neither the back key nor an outside touch can close the dialog, leaving only the
     * buttons or dismiss().
     */
    public void setCancelable(boolean cancelable)
    {
        if (dialog != null)
        {
            dialog.setCancelable(cancelable);
        }
    }

}
