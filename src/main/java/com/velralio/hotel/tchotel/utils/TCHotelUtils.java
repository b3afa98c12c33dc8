/*
 * Helpers that show or hide the soft keyboard and loosely convert values to int.
 */
package com.velralio.hotel.tchotel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dp.android.elong.crash.LogWriter;

import java.util.Timer;
import java.util.TimerTask;

public class TCHotelUtils {

    public static void showSoftInputDelayed(final Context context, final View v, int delayMilliseconds) {
        // A new Timer is made per call. Cancelling it inside run stops its thread after the single
        // task, and the keyboard request is made from that timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delayMilliseconds);
    }

    public static void hideSoftInput(final Activity mActivity) {
        try {
            // With no focused view there is no window token, so nothing is hidden. Any exception
            // is logged rather than thrown.
            if (mActivity.getCurrentFocus() != null) {
                ((InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            LogWriter.logException("", "", ex);
        }
    }



    /**
     * currentver is both the fallback and the result. Null, blank text or the exact string null
     * return it unchanged; 12 gives 12; 12.7 fails Integer parsing and gives 12 through double;
     * abc returns the fallback.
     */
    public static final int toInt(Object value, int currentver) {
        if ((value == null) || ("".equals(value.toString().trim())) || ("null".equals(value))) {
            return currentver;
        }
        try {
            currentver = Integer.valueOf(value.toString()).intValue();
            return currentver;
        } catch (Exception intException) {
            try {
                currentver = Double.valueOf(value.toString()).intValue();
                return currentver;
            } catch (Exception doubleException) {
            }
        }
        return currentver;
    }
}
