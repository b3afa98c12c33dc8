/*
 * Runnable posted by handleStart that rebuilds the detection session and then begins the action at
 * mCurStep after a delay of 10.
 */
package com.melrafen.pay.ui;

class TimeoutRunnable implements Runnable {

    final BaseLivenessActivity activity;

    TimeoutRunnable(BaseLivenessActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.initDetecteSession();
        if (activity.mIDetection.steps != null) {
            // mCurStep is 0 here when initDetecteSession ran with isActionReset true; otherwise
            // the action that failed is started again.
            activity.changeType(activity.mIDetection.steps.get(activity.mCurStep),10);
        }
    }
}
