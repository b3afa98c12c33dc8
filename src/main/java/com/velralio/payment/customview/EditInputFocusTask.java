/*
 * Timer task whose run moves input focus to its editText field, which must be set before the task
 * is scheduled.
 */
package com.velralio.payment.customview;

import android.widget.EditText;

import java.util.TimerTask;

/**
 * Input View Delay Task
 */
class EditInputFocusTask extends TimerTask {

    EditText editText;

    @Override
    public void run() {
        editText.requestFocus();
    }
}
