/*
 * No-argument click callback, used for the camera view's left and right buttons.
 */
package com.velralio.videoeditor.camera.listener;

public interface ClickListener {
    void onClick();
}
