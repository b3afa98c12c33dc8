/*
 * Callback contract with one method, called when video playback completes.
 */
package com.velralio.advertisement.interfaces.video;

public interface VideoListener {

    void onVideoComplete();
}
