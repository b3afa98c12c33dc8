/*
 * Handles clicks for a date picker pop-up: the confirm button reports the picker's year, month and
 * day to an optional listener, and every click dismisses the dialog window. Each click is
 * bracketed by NBSActionInstrumentation enter and exit calls. datePicker and dialogWindow must be
 * non-null before any click arrives, since onClick dereferences them.
 */
package com.qualerel.datepicker;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.datepicker.date.DatePicker;
import com.qualerel.datepicker.util.DatePickerDialogWindow;

@NBSInstrumented
public class DatePickerPopWindow implements View.OnClickListener {

    private TextView cancelButton;
    private TextView closeButton;
    private TextView confirmButton;
    private DatePicker datePicker;
    private DatePickerDialogWindow dialogWindow;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Confirm reports the date to the listener, if set, before dismissing. Every other view
        // just dismisses.
        if (view == confirmButton) {
            if (listener != null) {
                // Values are passed exactly as DatePicker returns them, with no offset applied
                // here.
                listener.onDateSelected(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
            }
            dialogWindow.dismiss();

        } else if (view == closeButton) {
            dialogWindow.dismiss();
        } else {
            dialogWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Optional; when null, confirm only dismisses.
     */
    private OnDateSelectedListener listener;
}
