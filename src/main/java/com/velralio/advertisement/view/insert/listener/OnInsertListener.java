/*
 * Callback for an insert operation: reports success with a length, or reports an error.
 */
package com.velralio.advertisement.view.insert.listener;

public interface OnInsertListener {
    void onInsertSuccess(int length);

    void onError();
}
