package com.velralio.interfaces;

/**
 * A tab's fragment told that its activity has come back to the front (onRestart).
 */
public interface FragmentOnRestartListener {

    void onRestart();
}
