/*
 * TimerTask that calls queryPayResult on the ResultActivity each time it runs.
 */
package com.melrafen.pay.ui;

import java.util.TimerTask;

class QueryResultTask extends TimerTask {

    final ResultActivity activity;

    QueryResultTask(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryPayResult();
    }
}
