/*
 * Two-way choice callback for cancelling or confirming.
 */
package com.velralio.videoeditor.camera.listener;

public interface TypeListener {
    void cancel();

    void confirm();
}
