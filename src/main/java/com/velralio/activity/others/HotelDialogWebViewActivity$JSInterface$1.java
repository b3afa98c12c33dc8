/*
 * Runnable that passes its stored message to jsInterface.handleMessage on whichever thread runs
 * it.
 */
package com.velralio.activity.others;

class HotelDialogWebViewActivity$JSInterface$1 implements Runnable {
    String message;
    HotelDialogWebViewActivity.JSInterface jsInterface;

    @Override
    public void run() {
        this.jsInterface.handleMessage(this.message);
    }
}
